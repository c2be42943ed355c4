package com.ai.ai_disc;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Looper;

import backend.BackendServer;

import com.androidnetworking.ANRequest;

import java.io.FileInputStream;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/** Starts the stand-in server for a test and points the app at it. */
public class ServerRule extends ExternalResource {

    BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(0).start();
        System.setProperty(ANRequest.SERVER_PROPERTY, server.address());
        // Robolectric's native graphics fill their table of JNI classes on first use, unlocked: two Glide
        // threads decoding cached files at once the first time abort the JVM ("Class not found:
        // java/nio/FloatBuffer"). The test's own thread fills it first.
        try (FileInputStream none = new FileInputStream("/dev/null")) {
            BitmapFactory.decodeFileDescriptor(none.getFD());
        }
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
