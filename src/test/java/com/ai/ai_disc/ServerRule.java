package com.ai.ai_disc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.androidnetworking.ANRequest;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/** Starts the stand-in server for a test and points the app at it. */
public class ServerRule extends ExternalResource {

    BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(0).start();
        System.setProperty(ANRequest.SERVER_PROPERTY, server.address());
    }

    @Override
    protected void after() {
        System.clearProperty(ANRequest.SERVER_PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the background. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the server's reply");
    }
}
