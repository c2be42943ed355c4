/*
 * Fetches the crops assigned to a user from a remote service and shows the result as fragments in
 * one container. onCreate takes the user and farmer ids from the intent extras or from
 * UserSession2, adds FirstFragment, and then posts the user id as JSON. On a response, the "list"
 * array is parsed into CropItem objects. An empty list adds NoCropFragment; otherwise
 * IdentificationCropFragment receives the crops and the farmer id. A failed request adds
 * ErrorFragment. A connectivity receiver is registered between onStart and onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.ai.ai_disc.model.CropItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseIdentifier_profile1 extends AppCompatActivity {
    ConnectionReceiver connectivityReceiver;
    ArrayList<CropItem> crops;
    IdentificationCropFragment cropListFragment;
    FirstFragment firstFragment;
    /**
     * Both ids are reset in onCreate. userId becomes the request's "user_id", and farmerId is
     * passed on to the crop list fragment.
     */
    String userId = "";
    String farmerId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_identifier_profile1);
        Toolbar toolbar1 = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectivityReceiver = new ConnectionReceiver();
        cropListFragment = new IdentificationCropFragment();
        firstFragment = new FirstFragment();
        crops = new ArrayList<>();
        userId = "";
        farmerId = "";
        Bundle extras = getIntent().getExtras();

        // When there are any extras, the farmer id comes from "farmer_identification" and can be
        // null if that key is absent, and a fixed user id is used. Without extras, the session's
        // user id is used with an empty farmer id.
        if (extras != null) {
            farmerId = extras.getString("farmer_identification");
            userId = "90";
        } else {
            farmerId = "";
            userId = UserSession2.getInstance().userId;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // FirstFragment shows while the request is pending. Later fragments are added on top of it
        // in the same container rather than replacing it.
        ft.add(R.id.fragment_container, firstFragment);
        ft.commit();

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cropListApi = "https://crops.example/API/Api/service/assigned_crop_list";
        // The post runs asynchronously, and its callbacks may arrive after the activity has saved
        // its state. That is why every transaction inside them uses commitAllowingStateLoss, which
        // does not throw in that case but may be lost when the state is restored.
        com.androidnetworking.AndroidNetworking.post(cropListApi)
                .addJSONObjectBody(jsonParam)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("DiseaseIdentifier_profi", "onResponse: " + response.toString());
                        try {
                            // Cleared first so that a repeated response does not duplicate
                            // entries.
                            crops.clear();
                            JSONArray jsonArray = response.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Every element must be an object with "crop_id" and "crop_name".
                                // A missing key, or a missing "list", throws JSONException, which
                                // stops parsing, adds no fragment and leaves FirstFragment on
                                // screen.
                                JSONObject c = (JSONObject) jsonArray.get(i);
                                // Getting Basic Info
                                String crop_id = c.getString("crop_id");
                                String crop_name = c.getString("crop_name");
                                CropItem newCrop = new CropItem();

                                newCrop.cropId = crop_id;
                                newCrop.cropName = crop_name;
                                crops.add(newCrop);
                            }
                            // For example, {"list": []} leaves crops empty and shows
                            // NoCropFragment.
                            if (crops.size() == 0) {
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.add(R.id.fragment_container, new NoCropFragment());
                                ft.commitAllowingStateLoss();
                            } else {
                                // The list is handed over by assigning the fragment's field
                                // directly, while the farmer id travels in the arguments under
                                // "farmerIdentification". Arguments must be set before the
                                // fragment is added.
                                cropListFragment.crops=crops;
                                Bundle args = new Bundle();
                                args.putString("farmerIdentification", farmerId);
                                cropListFragment.setArguments(args);
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.add(R.id.fragment_container, cropListFragment);
                                ft.commitAllowingStateLoss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        // Any request failure only shows ErrorFragment; this code makes no retry.
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.add(R.id.fragment_container, new ErrorFragment());
                        ft.commitAllowingStateLoss();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu item reaches the superclass handler.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registration here pairs with unregisterReceiver in onStop, so each start matches exactly
        // one stop.
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
