package com.ai.ai_disc;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.c_2;
import com.bumptech.glide.f.f;
import com.bumptech.glide.j;
import com.bumptech.glide.k;

/**
 * Request manager that hands out {@link GlideRequestBuilder} instances and keeps
 * its default options as {@link GlideRequestOptions}.
 */
public final class GlideRequestManager extends k {

    public GlideRequestManager(c_2 glide, h targetTracker, m requestTracker,
                        Context context) {
        super(glide, targetTracker, requestTracker, context);
    }

    // Builds a request for the given resource class using this app's builder type
    @Override
    public final j a(Class resourceClass) {
        // Every request from this manager uses GlideRequestBuilder, which GlideRequestBuilder's
        // casts depend on.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    // Options of another type are copied into GlideRequestOptions first
    @Override
    public final void a(f requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            // Foreign options are copied into a new GlideRequestOptions, so the stored defaults
            // always have this app's type.
            super.a(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    /**
     * The cast relies on the inherited call returning a GlideRequestBuilder, typed here for
     * Drawable results.
     */
    public final GlideRequestBuilder<Drawable> loadString(String str) {
        return (GlideRequestBuilder) super.b(str);
    }

    @Override
    public final j b(String string) {
        return loadString(string);
    }
}
