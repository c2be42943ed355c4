package com.ai.ai_disc.Farmer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ai.ai_disc.R;
import com.google.android.material.button.MaterialButton;

public class FarmerProfileActivity_ViewBinding implements Unbinder {
    private FarmerProfileActivity target;

    public FarmerProfileActivity_ViewBinding(FarmerProfileActivity farmerProfileActivity, View view) {
        this.target = farmerProfileActivity;
        farmerProfileActivity.identificationButton = Utils.a(view, R.id.identificationText, "field 'identificationButton'", MaterialButton.class);
        farmerProfileActivity.expertButton = Utils.a(view, R.id.expertText, "field 'expertButton'", MaterialButton.class);
    }
}
