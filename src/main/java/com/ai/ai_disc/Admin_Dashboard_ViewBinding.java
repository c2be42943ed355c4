package com.ai.ai_disc;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;

public class Admin_Dashboard_ViewBinding implements Unbinder {
    private Admin_Dashboard target;

    public Admin_Dashboard_ViewBinding(Admin_Dashboard target, View source) {
        this.target = target;

        // Sets the activity's grid field from the view with id grid under source.
        target.grid = butterknife.a.a_2.a(source, R.id.grid, "field 'grid'", GridView.class);
    }
}
