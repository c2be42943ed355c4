package com.ai.ai_disc;

/**
 * Request options that keep this app's options type when other options are applied.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * Returns this app's options type so chained option calls keep GlideRequestOptions.
     */
    public final GlideRequestOptions applyOptions(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * Routes the inherited call through applyOptions so the result is a GlideRequestOptions.
     */
    @Override
    public final GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions options) {
        return applyOptions(options);
    }

    @Override
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }
}
