/*
 * Binds Label_image's image, message and progressBar to their views by id when ButterKnife.bind
 * runs. A missing view or a wrong type fails at bind time rather than at first use. unbind sets
 * the fields back to null.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;

public class Label_image_ViewBinding implements Unbinder {
    private Label_image target;

    public Label_image_ViewBinding(Label_image target, View source) {
        this.target = target;

        target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.message = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextInputEditText.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        Label_image target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.message = null;
        target.progressBar = null;
    }
}
