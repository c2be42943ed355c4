/*
 * A JUnit rule that starts a BackendServer before each test and points the app's networking at it
 * through the ANRequest server property. It clears the property and stops the server afterwards.
 * It also holds helpers shared by the test classes: waitFor, which pumps the main looper until an
 * asynchronous condition holds, and checks for screens left before their reply, location lookups
 * stopped on close, and list rows reused across records.
 */
package com.ai.ai_disc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.androidnetworking.ANRequest;

import java.io.FileInputStream;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the stand-in server for a test and points the app at it. */
public class ServerRule extends ExternalResource {

    /**
     * Set in before and stopped in after, so it is usable only during a test.
     */
    BackendServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system choose a free port; start returns the server, so address()
        // reports the port it got.
        server = new BackendServer(0).start();
        // Must be set before any activity sends a request, which is why this runs in before rather
        // than in the tests.
        System.setProperty(ANRequest.SERVER_PROPERTY, server.address());
        // Robolectric's native graphics fill their table of JNI classes on first use, unlocked: two Glide
        // threads decoding cached files at once the first time abort the JVM ("Class not found:
        // java/nio/FloatBuffer"). The test's own thread fills it first.
        try (FileInputStream none = new FileInputStream("/dev/null")) {
            // Nothing is decoded from the empty descriptor; the call only fills the native table
            // on this thread.
            BitmapFactory.decodeFileDescriptor(none.getFD());
        }
    }

    @Override
    protected void after() {
        // The property is cleared before the server stops, so later code in the same JVM no longer
        // targets it.
        System.clearProperty(ANRequest.SERVER_PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the background. */
    public static void waitFor(BooleanSupplier condition) {
        // Each pass runs whatever replies have posted to the main looper, then tests the
        // condition; the 10 ms sleep gives background threads time to post. After 10 seconds the
        // test fails.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption is turned into a test failure rather than ignored.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the server's reply");
    }

    /**
     * Opens each screen and leaves it (stopped, its state saved) before the server answers; once the
     * reply has put its fragment in, comes back to it and checks the fragment is shown.
     */
    @SafeVarargs
    final void leftBeforeReply(Intent intent, Class<? extends FragmentActivity>... screens) {
        for (Class<? extends FragmentActivity> screen : screens) {
            ActivityController<? extends FragmentActivity> controller;
            synchronized (server) {
                // The screen is set up, then paused, stopped and saved, all while holding the
                // server object's monitor and before the main looper is idled again.
                controller = Robolectric.buildActivity(screen, intent).setup().pause().stop().saveInstanceState(new Bundle());
            }
            FragmentManager fragments = controller.get().getSupportFragmentManager();
            // Remembers the fragment that held the container when the screen was left; the wait
            // ends once a different fragment has replaced it.
            Fragment placeholder = fragments.findFragmentById(R.id.fragment_container);
            waitFor(() -> fragments.findFragmentById(R.id.fragment_container) != placeholder);
            // Coming back must resume the fragment that the reply put in.
            controller.restart().resume();
            assertTrue(screen.getSimpleName(), fragments.findFragmentById(R.id.fragment_container).isResumed());
        }
    }

    /**
     * Each record form's location prompt: dismissed (no results), nothing is looked up; granted, the
     * lookup starts, and it stops when the form is closed before a fix comes.
     */
    @SafeVarargs
    static void promptThenClosedBeforeAFix(Class<? extends Activity>... forms) {
        for (Class<? extends Activity> screen : forms) {
            promptThenClosedBeforeAFix(Robolectric.buildActivity(screen).setup());
        }
    }

    private static void promptThenClosedBeforeAFix(ActivityController<? extends Activity> form) {
        LocationManager manager = (LocationManager) form.get().getSystemService(Context.LOCATION_SERVICE);
        // Empty arrays stand for a prompt dismissed without results, after which no GPS request
        // may exist.
        form.get().onRequestPermissionsResult(0, new String[0], new int[0]);
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        shadowOf(form.get().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A granted result must start a GPS lookup.
        form.get().onRequestPermissionsResult(0, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // Destroying the form before any fix arrives must remove its GPS request.
        form.pause().stop().destroy();
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /**
     * Binds one row to each record of the list in turn, as a scrolled list reuses its rows: an
     * insect record (stored without a sowing date) shows its insect and no date or disease, a
     * disease record its disease and date and no insect.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void oneRowReusedForEachRecord(RecyclerView list, String date) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // One view holder is made for the first item's type and rebound for every position, so any
        // field one record sets and the next leaves unchanged would show up in the checks.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(row, i);
            // A row counts as an insect record when its insect name has text.
            boolean insect = !((TextView) row.itemView.findViewById(R.id.insect_name_value)).getText().toString().isEmpty();
            assertEquals(insect ? "" : date, ((TextView) row.itemView.findViewById(R.id.date_sowing_value)).getText().toString());
            assertEquals(insect ? View.GONE : View.VISIBLE, row.itemView.findViewById(R.id.disease_name_value).getVisibility());
            assertEquals(insect ? View.VISIBLE : View.GONE, row.itemView.findViewById(R.id.insect_name_value).getVisibility());
        }
    }
}
