/*
 * Looks up the list and no_record views in a source view, assigns them to a List_validator_admin,
 * and clears them again on unbind.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class List_validator_admin_ViewBinding implements Unbinder {
    private List_validator_admin target;

    public List_validator_admin_ViewBinding(List_validator_admin target, View source) {
        this.target = target;
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.no_record = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'no_record'", TextView.class);
    }

    @Override
    public void unbind() {
        List_validator_admin target = this.target;
        // A second unbind fails fast, because target is set to null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.no_record = null;
    }
}
