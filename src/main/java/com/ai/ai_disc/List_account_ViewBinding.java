/*
 * Binds List_account's list and no_record to their views by id, failing at bind time on a missing
 * view. unbind clears both fields.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class List_account_ViewBinding implements Unbinder {
  private List_account target;

  public List_account_ViewBinding(List_account target, View source) {
    this.target = target;

    target.list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.no_record = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_record, "field 'no_record'", TextView.class);
  }

  @Override
  public void unbind() {
    List_account target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.no_record = null;
  }
}
