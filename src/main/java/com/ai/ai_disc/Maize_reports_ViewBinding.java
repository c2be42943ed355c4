/*
 * Finds the required grid view in the source layout and stores it on Maize_reports. unbind()
 * clears that reference.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

public class Maize_reports_ViewBinding implements Unbinder {
  private Maize_reports target;

  public Maize_reports_ViewBinding(Maize_reports target, View source) {
    this.target = target;

    target.grid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Maize_reports target = this.target;
    // A second unbind() throws, because the target has already been set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
  }
}
