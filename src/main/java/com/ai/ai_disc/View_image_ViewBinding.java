/*
 * Fills View_image's list, no_record and total_number_record by id from the root view.
 * total_number_record is read from R.id.number_record rather than an id of its own name. Missing
 * or mistyped views make findRequiredViewAsType fail. unbind clears the fields, and a second
 * unbind throws.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class View_image_ViewBinding implements Unbinder {
  private View_image target;

  public View_image_ViewBinding(View_image target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.no_record = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'no_record'", TextView.class);
    target.total_number_record = Utils.findRequiredViewAsType(source, R.id.number_record, "field 'total_number_record'", TextView.class);
  }

  @Override
  public void unbind() {
    View_image target = this.target;
    // The target is nulled on the first unbind, which is what makes a repeated call detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.no_record = null;
    target.total_number_record = null;
  }
}
