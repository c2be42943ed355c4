/*
 * Binds Validator_dashboard's five view fields by id under the given root view and clears them on
 * unbind; ButterKnife.bind on the activity finds this class by its name. A missing id or a wrong
 * view type makes findRequiredViewAsType throw, naming the field. unbind clears target first, so a
 * second call throws IllegalStateException.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Validator_dashboard_ViewBinding implements Unbinder {
    private Validator_dashboard target;

    public Validator_dashboard_ViewBinding(Validator_dashboard target, View view) {
        this.target = target;
        target.image_number = Utils.findRequiredViewAsType(view, R.id.image_number, "field 'image_number'", TextView.class);
        target.form_number = Utils.findRequiredViewAsType(view, R.id.record_number, "field 'form_number'", TextView.class);
        // The ids do not match the field names here: image_status_more is bound to
        // R.id.image_status, and form_number to R.id.record_number.
        target.image_status_more = Utils.findRequiredViewAsType(view, R.id.image_status, "field 'image_status_more'", Button.class);
        target.healthy_image = Utils.findRequiredViewAsType(view, R.id.healthy_image, "field 'healthy_image'", Button.class);
        target.more = Utils.findRequiredViewAsType(view, R.id.more, "field 'more'", TextView.class);
    }

    @Override
    public void unbind() {
        Validator_dashboard target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_number = null;
        target.form_number = null;
        target.image_status_more = null;
        target.healthy_image = null;
        target.more = null;
    }
}
