/*
 * Looks up the three annotated views of Validator_list_image1 by id in a root view and assigns
 * them to its fields; each lookup throws if the view is missing or of another type.
 */
package com.ai.ai_disc.Validator;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ai.ai_disc.R;

public class Validator_list_image1_ViewBinding implements Unbinder {
  private Validator_list_image1 target;

  public Validator_list_image1_ViewBinding(Validator_list_image1 target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.total_number_record = Utils.findRequiredViewAsType(source, R.id.number_record, "field 'total_number_record'", TextView.class);
  }

  // Clears the bound views
  @Override
  public void unbind() {
    Validator_list_image1 target = this.target;
    // A second unbind finds target already null and returns, since the first call clears it before
    // nulling the fields.
    if (target == null) {
      return;
    }
    this.target = null;

    target.list = null;
    target.message = null;
    target.total_number_record = null;
  }

}
