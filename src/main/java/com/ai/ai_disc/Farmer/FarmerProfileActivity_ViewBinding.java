/*
 * Looks up the two buttons by id in the source view and assigns them to the activity's fields.
 * ButterKnife's required lookup throws if either view is missing. unbind nulls the fields and may
 * run only once.
 */
package com.ai.ai_disc.Farmer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ai.ai_disc.R;
import com.google.android.material.button.MaterialButton;

public class FarmerProfileActivity_ViewBinding implements Unbinder {
    private FarmerProfileActivity target;

    public FarmerProfileActivity_ViewBinding(FarmerProfileActivity target, View source) {
        this.target = target;
        target.identificationButton = Utils.findRequiredViewAsType(source, R.id.identificationText, "field 'identificationButton'", MaterialButton.class);
        target.expertButton = Utils.findRequiredViewAsType(source, R.id.expertText, "field 'expertButton'", MaterialButton.class);
    }

    @Override
    public void unbind() {
        FarmerProfileActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.identificationButton = null;
        target.expertButton = null;
    }
}
