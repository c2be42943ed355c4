package com.ai.ai_disc;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Request manager that hands out {@link GlideRequestBuilder} instances and keeps
 * its default options as {@link GlideRequestOptions}.
 */
public final class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                        Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // Builds a request for the given resource class using this app's builder type
    @Override
    public final RequestBuilder as(Class resourceClass) {
        // Every request from this manager uses GlideRequestBuilder, which GlideRequestBuilder's
        // casts depend on.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    // Options of another type are copied into GlideRequestOptions first
    @Override
    public final void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // Foreign options are copied into a new GlideRequestOptions, so the stored defaults
            // always have this app's type.
            super.setRequestOptions(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    /**
     * The cast relies on the inherited call returning a GlideRequestBuilder, typed here for
     * Drawable results.
     */
    public final GlideRequestBuilder<Drawable> loadString(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(String string) {
        return loadString(string);
    }
}
