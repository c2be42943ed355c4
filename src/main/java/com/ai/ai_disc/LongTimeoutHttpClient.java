/*
 * Builds an OkHttp client whose connect, write and read timeouts are each six minutes, for calls
 * that may run long. Each call returns a newly built client, and nothing is cached between calls.
 */
package com.ai.ai_disc;

import java.util.concurrent.TimeUnit;

public final class LongTimeoutHttpClient
{
    public static okhttp3.OkHttpClient createClient()
    {
        try
        {
            // Default certificate and host name checks stay in place
            okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder ();

            // All three builder settings use the same 6-minute value.
            builder.connectTimeout (6L, TimeUnit.MINUTES).writeTimeout (6L, TimeUnit.MINUTES)
            .readTimeout (6L, TimeUnit.MINUTES);
            return builder.build ();
        }

        catch (Exception e)
        {
                // A failure while building is rethrown unchecked, so callers need no try block.
                throw new RuntimeException (e);
        }
    }
}
