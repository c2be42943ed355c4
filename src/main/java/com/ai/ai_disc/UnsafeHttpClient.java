package com.ai.ai_disc;

import java.util.concurrent.TimeUnit;

public final class UnsafeHttpClient
{
    public static okhttp3.w createUnsafeClient()
    {
        try
        {
            // Default certificate and host name checks stay in place
            okhttp3.w.a_2 builder = new okhttp3.w.a_2 ();

            // All three builder settings use the same 6-minute value.
            builder.a (6L, TimeUnit.MINUTES).c (6L, TimeUnit.MINUTES)
            .b (6L, TimeUnit.MINUTES);
            okhttp3.w client = builder.a ();
            return client;
        }

        catch (Exception e)
        {
                // A failure while building is rethrown unchecked, so callers need no try block.
                throw new RuntimeException (e);
        }
    }
}
