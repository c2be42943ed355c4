package com.ai.ai_disc;

import android.content.Context;

import java.io.InputStream;

public class my_glide_module extends com.bumptech.glide.d.a_2
{
    @Override
    public final void a(Context context, com.bumptech.glide.c_2 builder, com.bumptech.glide.i registry)
    {
       // One client is built per call here and handed to the factory registered on the next line.
       final okhttp3.w client=UnsafeHttpClient.createUnsafeClient();
        registry.b(com.bumptech.glide.load.c.g.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c_2.a_2(client));
    }
}
