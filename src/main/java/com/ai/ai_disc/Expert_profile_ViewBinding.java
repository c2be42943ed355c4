/*
 * Binds the hello TextView and the grid GridView of an Expert_profile from a root view, failing if
 * either id is absent or has the wrong type; unbind() nulls both fields and the stored target.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Expert_profile_ViewBinding implements Unbinder {
    private Expert_profile target;

    public Expert_profile_ViewBinding(Expert_profile target, View source) {
        this.target = target;

        target.hello = Utils.findRequiredViewAsType(source, R.id.hello, "field 'hello'",
                TextView.class);
        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'",
                GridView.class);
    }

    @Override
    public void unbind() {
        Expert_profile target = this.target;
        // A second unbind finds the target already dropped and throws, so bindings are cleared at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hello = null;
        target.grid = null;
    }
}
