/*
 * Keeps chained Glide request calls on GlideRequestBuilder: each override forwards to the
 * RequestBuilder method of the same name and casts what it returns back to this class.
 * GlideRequestManager.as constructs these builders. Three overrides, placeholder, addListener and
 * apply, go through a typed helper instead of casting inline. Every cast holds only while the
 * inherited method returns this builder or a copy of the same runtime class; any other object
 * would throw ClassCastException.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Request builder whose option methods return this app's builder type.
 *
 * @param <TranscodeType> The type of resource that will be delivered for this request.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {
    /**
     * Package-private, so only code in com.ai.ai_disc, such as GlideRequestManager.as, can
     * construct one. The transcode class passed here fixes the resource type the request delivers.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The apply override below goes through this helper, so it returns a GlideRequestBuilder.
     */
    private GlideRequestBuilder<TranscodeType> applyOptionsInternal(BaseRequestOptions<?> options) {
        // The wildcard parameter lets options of any subtype, GlideRequestOptions included, be
        // merged into this request.
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * Typed entry point that the inherited addListener(RequestListener) override delegates to.
     */
    public final GlideRequestBuilder<TranscodeType> typedAddListener(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    /**
     * The declared return type is BaseRequestOptions, so the object is a GlideRequestBuilder but a
     * caller chaining further must cast it again. The same holds for every override here declared
     * with BaseRequestOptions.
     */
    @Override
    public final BaseRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Delegates to typedPlaceholder instead of casting inline, so both names return the same builder.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> placeholder(int placeholderId) {
        return typedPlaceholder(placeholderId);
    }

    @Override
    public final BaseRequestOptions override(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public final BaseRequestOptions priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final BaseRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    public final BaseRequestOptions signature(com.bumptech.glide.load.Key signature) {
        return (GlideRequestBuilder) super.signature(signature);
    }

    @Override
    public final BaseRequestOptions set(com.bumptech.glide.load.Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions transform(com.bumptech.glide.load.Transformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    public final BaseRequestOptions decode(Class decodeClass) {
        return (GlideRequestBuilder) super.decode(decodeClass);
    }

    @Override
    public final BaseRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder) super.skipMemoryCache(skip);
    }

    /**
     * The load overloads for Uri, Integer, Object and String only set the model. The cast is typed
     * with TranscodeType, but the declared return type is the raw RequestBuilder.
     */
    @Override
    public final RequestBuilder load(Uri resourceUri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceUri);
    }

    /**
     * Goes through applyOptionsInternal so the option merge returns the app builder.
     */
    @Override
    public final RequestBuilder apply(BaseRequestOptions options) {
        return applyOptionsInternal(options);
    }

    @Override
    public final RequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public final RequestBuilder load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public final RequestBuilder load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public final BaseRequestOptions error(int errorId) {
        return (GlideRequestBuilder) super.error(errorId);
    }

    @Override
    public final BaseRequestOptions useAnimationPool(boolean enabled) {
        return (GlideRequestBuilder) super.useAnimationPool(enabled);
    }

    @Override
    public final RequestBuilder listener(RequestListener listener) {
        // listener replaces any listeners already set, while addListener below adds to them; both
        // return this builder type.
        return (GlideRequestBuilder) super.listener(listener);
    }

    /**
     * Typed form of the inherited placeholder(int), reached through the placeholder(int) override above.
     */
    public final GlideRequestBuilder<TranscodeType> typedPlaceholder(int placeholderId) {
        // This cast is typed with TranscodeType, unlike the raw casts elsewhere, so callers keep
        // the resource type without an unchecked conversion of their own.
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(placeholderId);
    }

    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final RequestBuilder addListener(RequestListener listener) {
        return typedAddListener(listener);
    }

    /**
     * Clone delegates to the inherited clone() and casts its result.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        // The cast relies on the inherited clone keeping the runtime class, as Object.clone does.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }
}
