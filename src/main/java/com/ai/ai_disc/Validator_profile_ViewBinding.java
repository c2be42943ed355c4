/*
 * Looks up the grid and hello views in a layout by id and type and stores them in
 * Validator_profile's fields. unbind clears both fields and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;

public class Validator_profile_ViewBinding implements Unbinder {
  private Validator_profile target;

  public Validator_profile_ViewBinding(Validator_profile target, View source) {
    this.target = target;

    target.grid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    target.hello = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hello, "field 'hello'", TextView.class);
  }

  @Override
  public void unbind() {
    Validator_profile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
    target.hello = null;
  }
}
