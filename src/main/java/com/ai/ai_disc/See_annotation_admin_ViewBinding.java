/*
 * Connects the See_annotation_admin screen's list and heading fields to views in its layout and
 * nulls them again on unbind. A second unbind throws IllegalStateException, because the first call
 * cleared target.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class See_annotation_admin_ViewBinding implements Unbinder {
    private See_annotation_admin target;

    public See_annotation_admin_ViewBinding(See_annotation_admin target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // error names the field.
        target.listView = Utils.findRequiredViewAsType(view, R.id.list, "field 'listView'", RecyclerView.class);
        target.head = Utils.findRequiredViewAsType(view, R.id.head, "field 'head'", TextView.class);
    }

    @Override
    public void unbind() {
        See_annotation_admin target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.head = null;
    }
}
