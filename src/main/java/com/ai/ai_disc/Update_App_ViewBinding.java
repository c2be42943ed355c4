/*
 * Binds Update_App's check_update field to the Button with id update and nulls it on unbind. A
 * missing or non-Button view throws during construction, and a second unbind throws
 * IllegalStateException.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Update_App_ViewBinding implements Unbinder {
    private Update_App target;

    public Update_App_ViewBinding(Update_App target, View source) {
        this.target = target;
        target.check_update = Utils.findRequiredViewAsType(source, R.id.update, "field 'check_update'", Button.class);
    }

    @Override
    public void unbind() {
        Update_App target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.check_update = null;
    }
}
