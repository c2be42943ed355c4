/*
 * Assigns the six Login view fields from a source view by id, each checked against the expected
 * widget class, and sets them all back to null on unbind.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

public class Login_ViewBinding implements Unbinder {
    private Login target;

    /**
     * Each lookup goes through a required-view helper, so an absent id or a wrong widget class
     * fails here at construction instead of leaving a null field.
     */
    public Login_ViewBinding(Login target, View source) {
        this.target = target;
        target.username = Utils.findRequiredViewAsType(source, R.id.edittext_username, "field 'username'", TextInputEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'password'", TextInputEditText.class);
        target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.forgot_password = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgot_password'", TextView.class);
        target.create_account = Utils.findRequiredViewAsType(source, R.id.create_account, "field 'create_account'", TextView.class);
    }

    @Override
    public void unbind() {
        Login target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw, and nulling the fields drops the
        // activity's references to its views.
        this.target = null;
        target.username = null;
        target.password = null;
        target.login = null;
        target.imageView = null;
        target.forgot_password = null;
        target.create_account = null;
    }
}
