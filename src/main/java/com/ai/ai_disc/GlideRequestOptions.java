package com.ai.ai_disc;

/**
 * Request options that keep this app's options type when other options are applied.
 */
public final class GlideRequestOptions extends com.bumptech.glide.f.f implements Cloneable {

    /**
     * Returns this app's options type so chained option calls keep GlideRequestOptions.
     */
    public final GlideRequestOptions applyOptions(com.bumptech.glide.f.a_2<?> options) {
        return (GlideRequestOptions) super.b(options);
    }

    /**
     * Routes the inherited call through applyOptions so the result is a GlideRequestOptions.
     */
    @Override
    public final com.bumptech.glide.f.a_2 b(com.bumptech.glide.f.a_2 options) {
        return applyOptions(options);
    }

    @Override
    public final Object clone() {
        return (GlideRequestOptions) super.f();
    }
}
