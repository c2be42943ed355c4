package com.ai.ai_disc;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class List_validator_admin_ViewBinding implements Unbinder {
    private List_validator_admin target;

    public List_validator_admin_ViewBinding(List_validator_admin target, View source) {
        this.target = target;
        target.list = Utils.a(source, R.id.list, "field 'list'", RecyclerView.class);
        target.no_record = Utils.a(source, R.id.no_record, "field 'no_record'", TextView.class);
    }
}
