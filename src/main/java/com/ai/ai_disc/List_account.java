/*
 * Fetches the records entered under the logged-in user and shows them in a searchable list.
 * onCreate wires the RecyclerView to AccountRecordAdapter over the accounts list. It then posts
 * the session's user id and fills accounts from the "data_entry_list" array, one ValidatorRecord
 * per entry. The search box in the menu sends each query to the adapter's filter. The empty-state
 * text appears only when the server returns no entries.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ai.ai_disc.ValidatorRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class List_account extends androidx.appcompat.app.AppCompatActivity {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.no_record)
    TextView no_record;
    ArrayList<ValidatorRecord> accounts;
    ArrayList<String>contactNumbers, emailIds, timestamps, userNames, createdByIds, createdByNames,names,userIds;

   AccountRecordAdapter accountAdapter;
    ConnectionReceiver connectivityReceiver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        connectivityReceiver=new ConnectionReceiver();
        no_record.setVisibility(View.GONE);
        accounts = new ArrayList<>();

        userIds = new ArrayList<>();
        userNames = new ArrayList<>();
        names = new ArrayList<>();
        contactNumbers = new ArrayList<>();
        emailIds= new ArrayList<>();
        timestamps= new ArrayList<>();
        createdByIds= new ArrayList<>();
        createdByNames= new ArrayList<>();
        accountAdapter=new AccountRecordAdapter(this, accounts);

        getApplicationContext();
       LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        list.setLayoutManager(layoutManager);

        list.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        list.setAdapter(accountAdapter);

        // The user id comes from the UserSession2 singleton and must already be set when this
        // screen opens; it is the only field in the request body.
        String userId= UserSession2.getInstance().userId;
        no_record.setVisibility(View.GONE);

        //getting parameter object
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println(" object is:" + object);
        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/app/list_data_entry")
                .addJSONObjectBody(object)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println(" response list data entry :" + response);

                        try {

                            // accounts is cleared before parsing, so a repeated response replaces
                            // the records instead of adding to them.
                            accounts.clear();
                            JSONArray invitesArray = response.getJSONArray("data_entry_list");

                            for (int i = 0; i < invitesArray.length(); i++) {
                                // Every key is read with getString, so one missing key throws,
                                // skips all later entries, and leaves the notify step unreached.
                                JSONObject e = (JSONObject) invitesArray.get(i);
                                ValidatorRecord recordItem = new ValidatorRecord();
                                String userId = e.getString("user_id");
                                String userName = e.getString("user_name");
                               String name=e.getString("name");
                               String contactNumber= e.getString("contact_number");
                               String emailId=e.getString("email_id");
                               String timestamp=e.getString("timestamp");
                               String createdById=e.getString("created_by");
                               String createdByName=e.getString("created_by_name");


                                recordItem.userId=userId;
                                recordItem.userName= userName;
                                // The response's "name" field goes into firstName, and
                                // "created_by" goes into createdBy.
                                recordItem.firstName=name;
                                recordItem.contactNumber= contactNumber;
                                recordItem.emailId= emailId;
                                recordItem.timestamp=timestamp;
                                recordItem.createdBy=createdById;
                                recordItem.createdByName=createdByName;

                                accounts.add( recordItem);

                            }


                            // The adapter is notified only when records arrived; with none, the
                            // empty-state text is shown instead.
                            if (accounts.size() == 0) {
                                no_record.setVisibility(View.VISIBLE);
                            } else {
                                accountAdapter.notifyDataSetChanged();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        // On a network error only a toast appears; accounts stays empty and
                        // no_record stays hidden.
                        Toast.makeText(List_account.this, "Error in getting list.", Toast.LENGTH_LONG).show();
                    }
                });
        }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.listaccount_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        menu.findItem(R.id.logout);

        // The search item must use a SearchView as its action view, or this cast fails.
        SearchView searchView =
                (SearchView) searchItem.getActionView();

        searchView.setQueryHint("Search Record");
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Both submit and each keystroke filter the adapter; returning false leaves SearchView's
        // default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                accountAdapter.getFilter().filter(query);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                accountAdapter.getFilter().filter(query);
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Same broadcast action as ConnectivityManager.CONNECTIVITY_ACTION, registered while
        // visible and removed in onStop.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver,intentFilter);
    }


    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
