package com.ai.ai_disc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import backend.BackendServer;

import com.androidnetworking.ANRequest;

import java.io.FileInputStream;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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

    /**
     * Opens the screen and leaves it (stopped, its state saved) before the server answers; once the
     * reply has put its fragment in, comes back to it and gives the fragment shown.
     */
    Fragment leftBeforeReply(Class<? extends FragmentActivity> screen, Intent intent) {
        ActivityController<? extends FragmentActivity> controller;
        synchronized (server) {
            controller = Robolectric.buildActivity(screen, intent).setup().pause().stop().saveInstanceState(new Bundle());
        }
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        Fragment placeholder = fragments.findFragmentById(R.id.fragment_container);
        waitFor(() -> fragments.findFragmentById(R.id.fragment_container) != placeholder);
        controller.restart().resume();
        return fragments.findFragmentById(R.id.fragment_container);
    }
}
