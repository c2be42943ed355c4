/*
 * Assigns three view fields of Validator_image_record from a layout by id and type, and clears
 * them again in unbind. total_number_record comes from the number_record id, not from an id of the
 * same name.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class Validator_image_record_ViewBinding implements Unbinder {
  private Validator_image_record target;

  public Validator_image_record_ViewBinding(Validator_image_record target, View source) {
    this.target = target;

    target.list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.no_record = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_record, "field 'no_record'", TextView.class);
    target.total_number_record = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.number_record, "field 'total_number_record'", TextView.class);
  }

  @Override
  public void unbind() {
    Validator_image_record target = this.target;
    // Clearing target first makes unbind single-use: any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.no_record = null;
    target.total_number_record = null;
  }
}
