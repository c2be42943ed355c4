/*
 * Fills the four view fields of Add_crop from a source view, where each required lookup fails if
 * its id is missing or has the wrong type, and clears those fields again in unbind.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

public class Add_crop_ViewBinding implements Unbinder {
  private Add_crop target;

  public Add_crop_ViewBinding(Add_crop target, View source) {
    this.target = target;

    target.list_crop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list, "field 'list_crop'", ListView.class);
    target.add_crop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_crop, "field 'add_crop'", Button.class);
    target.no_crop =  butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_crop, "field 'no_crop'", TextView.class);
    target.list_crop_text =  butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text, "field 'list_crop_text'", TextView.class);
  }

  @Override
  public void unbind() {
    Add_crop target = this.target;
    // Unbinding is allowed only once; a second call finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the activity.
    this.target = null;


    target.list_crop = null;
    target.add_crop=null;
    target.no_crop=null;
    target.list_crop_text=null;

  }
}
