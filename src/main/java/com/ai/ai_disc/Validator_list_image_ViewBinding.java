/*
 * Wires Validator_list_image's total_number_record field to its view by id and type, and nulls it
 * in unbind. The target is cleared first, so a second unbind throws IllegalStateException.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

public class Validator_list_image_ViewBinding implements Unbinder {
  private Validator_list_image target;

  public Validator_list_image_ViewBinding(Validator_list_image target, View source) {
    this.target = target;

    target.total_number_record = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.total_number_record, "field 'total_number_record'", TextView.class);
  }

  @Override
  public void unbind() {
    Validator_list_image target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total_number_record = null;
  }
}
