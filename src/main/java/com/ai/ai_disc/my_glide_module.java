/*
 * Makes Glide fetch URL images through the OkHttp client built by LongTimeoutHttpClient, replacing
 * its default GlideUrl-to-InputStream loader when Glide registers components.
 */
package com.ai.ai_disc;

import android.content.Context;

import java.io.InputStream;

public class my_glide_module extends com.bumptech.glide.module.AppGlideModule
{
    @Override
    public final void registerComponents(Context context, com.bumptech.glide.Glide glide, com.bumptech.glide.Registry registry)
    {
       final okhttp3.OkHttpClient client=LongTimeoutHttpClient.createClient();
        registry.replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(client));
    }
}
