/*
 * Sets Admin_Dashboard.grid from the source view when constructed and sets it back to null in
 * unbind. A second unbind throws IllegalStateException because the target has already been
 * cleared.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;

public class Admin_Dashboard_ViewBinding implements Unbinder {
    private Admin_Dashboard target;

    public Admin_Dashboard_ViewBinding(Admin_Dashboard target, View source) {
        this.target = target;

        target.grid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    }

    @Override
    public void unbind() {
        Admin_Dashboard target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.grid = null;
    }
}
