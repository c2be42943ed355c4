/*
 * Connects the See_annotation screen's list, heading and progress bar fields to views in its
 * layout, then clears them on unbind. The constructor binds all three at once. unbind works only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class See_annotation_ViewBinding implements Unbinder {
    private See_annotation target;

    /**
     * Fills target's listView, head and progressbar from source under ids list, head and
     * progressbar. The layout must contain all three.
     */
    public See_annotation_ViewBinding(See_annotation target, View source) {
        this.target = target;
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        See_annotation target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding keeps no reference to the screen
        // after unbind.
        this.target = null;

        target.listView = null;
        target.head = null;
        target.progressbar = null;
    }
}
