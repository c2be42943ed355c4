/*
 * Fills ViewImage's total_number_record and progressBar by id from the given root view.
 * findRequiredViewAsType fails when a view is absent or of another type. unbind clears those
 * fields and its own target.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewImage_ViewBinding implements Unbinder {
  private ViewImage target;

  public ViewImage_ViewBinding(ViewImage target, View source) {
    this.target = target;

    target.total_number_record = Utils.findRequiredViewAsType(source, R.id.total_number_record, "field 'total_number_record'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ViewImage target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total_number_record = null;
    target.progressBar = null;
  }
}
