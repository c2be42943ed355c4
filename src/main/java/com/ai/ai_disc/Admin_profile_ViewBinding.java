/*
 * Fills Admin_profile's grid and hello fields from the given view, and unbind sets them back to
 * null.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;

public class Admin_profile_ViewBinding implements Unbinder
{
    private Admin_profile target;

    public Admin_profile_ViewBinding(Admin_profile target, View source)
    {
        this.target = target;

        target.grid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
        target.hello = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hello, "field 'hello'", TextView.class);
    }

    @Override
    public void unbind()
    {
        Admin_profile target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.grid = null;
        target.hello = null;
    }
}
