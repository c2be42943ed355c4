/*
 * Binds the views of Upload_activity's layout to its fields, and clears them again on unbind. The
 * constructor looks up each view by id under the given source view and casts it to the field's
 * type. findRequiredViewAsType throws, naming the field in its message, if an id is missing or has
 * the wrong view type. unbind works only once, because it nulls target and a second call then
 * throws.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Upload_activity_ViewBinding implements Unbinder {
    private Upload_activity target;

    public Upload_activity_ViewBinding(Upload_activity target, View source) {
        this.target = target;
        target.gvGallery = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gvGallery'", RecyclerView.class);
        target.select_image = Utils.findRequiredViewAsType(source, R.id.image, "field 'select_image'", Button.class);
        target.take_photo = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'take_photo'", Button.class);
        target.simpleViewAnimator = Utils.findRequiredViewAsType(source, R.id.simpleViewAnimator, "field 'simpleViewAnimator'", ViewAnimator.class);
        target.add_image = Utils.findRequiredViewAsType(source, R.id.add_image, "field 'add_image'", ImageView.class);
        target.layout_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.layout_bottomsheet, "field 'layout_bottom_sheet'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before nulling the field, so the assignments below still reach
        // the activity.
        Upload_activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvGallery = null;
        target.select_image = null;
        target.take_photo = null;
        target.simpleViewAnimator = null;
        target.add_image = null;
        target.layout_bottom_sheet = null;
    }
}
