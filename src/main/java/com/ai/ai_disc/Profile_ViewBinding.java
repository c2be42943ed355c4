/*
 * Assigns Profile's hello and grid views from a source view in the constructor and sets them to
 * null in unbind. unbind works only once: a second call throws IllegalStateException because the
 * target has already been cleared.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Profile_ViewBinding implements Unbinder {
    private Profile target;

    public Profile_ViewBinding(Profile target, View source) {
        this.target = target;

        target.hello = Utils.findRequiredViewAsType(source, R.id.hello, "field 'hello'", TextView.class);
        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    }

    @Override
    public void unbind() {
        Profile target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hello = null;
        target.grid = null;
    }
}
