/*
 * Connects Validator_image_record1's two ButterKnife-bound fields to views in an inflated layout
 * and clears them later. The constructor looks up each view by id and type. unbind nulls the
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class Validator_image_record1_ViewBinding implements Unbinder {
  private Validator_image_record1 target;

  public Validator_image_record1_ViewBinding(Validator_image_record1 target, View source) {
    this.target = target;

    target.list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.no_record = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_record, "field 'no_record'", TextView.class);
  }

  @Override
  public void unbind() {
    Validator_image_record1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.no_record = null;
  }
}
