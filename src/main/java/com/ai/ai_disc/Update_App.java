/*
 * Reads the installed versionName once in onCreate for the version text. Each tap on check_update
 * asks the system to open this package's store page, first through the store app's scheme and then
 * through a web link.
 */
package com.ai.ai_disc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * "Update App" tile: shows the installed version, and check_update opens the app's page in the
 * store (a host service), which offers the update when there is a newer version.
 */
public class Update_App extends AppCompatActivity {

    @BindView(R.id.update)
    Button check_update;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Update App");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        String version;
        try {
            // Looks up this app's own package, so the exception is not expected; a null
            // versionName also shows as "unknown" through the same check.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        ((TextView) findViewById(R.id.version)).setText("Installed version: " + (version == null ? "unknown" : version));

        check_update.setOnClickListener(v -> {
            String id = getPackageName();
            try {
                // The market scheme is handled only by an installed store app; without one,
                // startActivity throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
            } catch (ActivityNotFoundException e) {
                // No store app: its web page instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        // Returns true for every item, so all selections count as handled.
        return true;
    }
}
