/*
 * Connects and clears the grid field of DiseaseIdentifier_profile. The constructor finds R.id.grid
 * in source as a GridView and fails if it is missing or of another type.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;

public class DiseaseIdentifier_profile_ViewBinding implements Unbinder {
    private DiseaseIdentifier_profile target;

    public DiseaseIdentifier_profile_ViewBinding(DiseaseIdentifier_profile target, View source) {
        this.target = target;
        target.grid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    }

    public void unbind() {
        DiseaseIdentifier_profile target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.grid = null;
    }
}
