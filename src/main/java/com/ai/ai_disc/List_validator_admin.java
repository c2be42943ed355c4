/*
 * Shows an admin screen of validator records: onCreate binds the views, attaches an adapter to the
 * validators list and posts a request whose ValidatorListCallback fills that list and refreshes
 * the adapter. The options menu adds a search box that filters the adapter as the text changes and
 * hides logout while searching. A connectivity receiver is registered in onStart and unregistered
 * in onStop, so those two calls stay paired over the visible lifetime.
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ai.ai_disc.ValidatorRecord;
import com.androidnetworking.AndroidNetworking;

import java.util.ArrayList;

public class List_validator_admin extends AppCompatActivity {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.no_record)
    TextView no_record;
    ValidatorListAdapter adapter;
    ConnectionReceiver connectivityReceiver;
    /**
     * The adapter is built on this same list instance and ValidatorListCallback fills it, so the
     * callback's clear and add calls reach the screen through notifyDataSetChanged.
     */
    ArrayList<ValidatorRecord> validators;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_validator_admin);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("List of Validator");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Binding has to happen before no_record and list are used below, because both fields stay
        // null until ButterKnife assigns them.
        ButterKnife.bind(this);
        no_record.setVisibility(View.GONE);
        connectivityReceiver = new ConnectionReceiver();
        validators = new ArrayList<>();
        adapter = new ValidatorListAdapter(this, validators);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        list.setLayoutManager(llm);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);
        no_record.setVisibility(View.GONE);
        // The request runs asynchronously; its callback keeps this activity and writes into
        // validators, no_record and list when the reply arrives.
        AndroidNetworking.post("https://portal.example/API/Api/app/list_validator").build().getAsJSONObject(new ValidatorListCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_validator_admin, menu);
        MenuItem search = menu.findItem(R.id.search);
        MenuItem logout = menu.findItem(R.id.logout);
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setQueryHint("Search Record");
        // Logout is hidden while the search box is expanded and shown again by the close listener
        // below.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                logout.setVisible(false);
            }
        });
        // Both submit and each text change run the adapter's filter, so the list narrows as the
        // user types; returning false leaves the default SearchView handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextSubmit(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public final boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public final boolean onClose() {
                logout.setVisible(true);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Login is started before LogoutHelper.logout runs; both branches fall through to return
        // true, so every item counts as handled.
        if (item.getItemId() == R.id.logout) {
            startActivity(new Intent(this, Login.class));
            LogoutHelper.logout(this);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onStop; Android throws when unregistering a receiver
        // that is not registered, so these two calls must stay balanced.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
