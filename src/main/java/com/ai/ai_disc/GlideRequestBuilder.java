package com.ai.ai_disc;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.c_2;
import com.bumptech.glide.f.a_2;
import com.bumptech.glide.f.e;
import com.bumptech.glide.g_2;
import com.bumptech.glide.j;
import com.bumptech.glide.k;

/**
 * Request builder whose option methods return this app's builder type.
 *
 * @param <TranscodeType> The type of resource that will be delivered for this request.
 */
public final class GlideRequestBuilder<TranscodeType> extends j implements Cloneable {
    /**
     * Package-private. GlideRequestManager creates these builders.
     */
    GlideRequestBuilder(c_2 glide, k requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Both options overloads below go through this helper, so each returns a GlideRequestBuilder.
     */
    private GlideRequestBuilder<TranscodeType> applyOptionsInternal(a_2<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    /**
     * Typed entry point that the inherited c(e) override delegates to.
     */
    public final GlideRequestBuilder<TranscodeType> transition(e<TranscodeType> options) {
        return (GlideRequestBuilder<TranscodeType>) super.c(options);
    }

    /**
     * Each override below only narrows its result. The cast assumes the inherited call returns
     * this builder, and any other result throws ClassCastException.
     */
    @Override
    public final a_2 a(float sizeMultiplier) {
        return (GlideRequestBuilder) super.a(sizeMultiplier);
    }

    /**
     * Delegates to withDrawable instead of casting inline, so both names return the same builder.
     */
    @Override
    public final a_2 a(int errorId) {
        return withDrawable(errorId);
    }

    @Override
    public final a_2 a(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder) super.a(overrideWidth, overrideHeight);
    }

    @Override
    public final a_2 a(g_2 priority) {
        return (GlideRequestBuilder) super.a(priority);
    }

    @Override
    public final a_2 a(com.bumptech.glide.load.b.j diskCacheStrategy) {
        return (GlideRequestBuilder) super.a(diskCacheStrategy);
    }

    @Override
    public final a_2 a(com.bumptech.glide.load.d.a.l strategy) {
        return (GlideRequestBuilder) super.a(strategy);
    }

    @Override
    public final a_2 a(com.bumptech.glide.load.g option) {
        return (GlideRequestBuilder) super.a(option);
    }

    @Override
    public final a_2 a(com.bumptech.glide.load.h option, Object value) {
        return (GlideRequestBuilder) super.a(option, value);
    }

    @Override
    public final a_2 a(com.bumptech.glide.load.m transformation) {
        return (GlideRequestBuilder) super.a(transformation);
    }

    @Override
    public final a_2 a(Class decodeClass) {
        return (GlideRequestBuilder) super.a(decodeClass);
    }

    @Override
    public final a_2 a(boolean isCacheable) {
        return (GlideRequestBuilder) super.a(isCacheable);
    }

    /**
     * The model-setting overloads cast back to the generic builder so TranscodeType is kept across
     * the chain.
     */
    @Override
    public final j a(Uri resourceUri) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceUri);
    }

    /**
     * Shares applyOptionsInternal with b(a_2) so both option merges return the app builder.
     */
    @Override
    public final j a(a_2 options) {
        return applyOptionsInternal(options);
    }

    @Override
    public final j a(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    @Override
    public final j a(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    @Override
    public final j a(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a(string);
    }

    @Override
    public final a_2 b(int placeholderId) {
        return (GlideRequestBuilder) super.b(placeholderId);
    }

    @Override
    public final a_2 b(a_2 options) {
        return applyOptionsInternal(options);
    }

    @Override
    public final a_2 b(boolean enabled) {
        return (GlideRequestBuilder) super.b(enabled);
    }

    @Override
    public final j b(e transitionOptions) {
        return (GlideRequestBuilder) super.b(transitionOptions);
    }

    /**
     * Typed form of the inherited a(int), reached through the a(int) override above.
     */
    public final GlideRequestBuilder<TranscodeType> withDrawable(int drawableId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(drawableId);
    }

    @Override
    public final a_2 c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public final j c(e transitionOptions) {
        return transition(transitionOptions);
    }

    /**
     * Clone, f and g all delegate to the inherited g() and cast its result.
     */
    @Override
    public final Object clone() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public final a_2 d() {
        return (GlideRequestBuilder) super.d();
    }

    @Override
    public final a_2 e() {
        return (GlideRequestBuilder) super.e();
    }

    @Override
    public final a_2 f() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public final j g() {
        return (GlideRequestBuilder) super.g();
    }
}
