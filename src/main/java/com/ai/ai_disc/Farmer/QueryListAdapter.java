/*
 * Backs a ListView of QueryEntry rows, each showing its 1-based position and the query text in
 * black.
 */
package com.ai.ai_disc.Farmer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ai.ai_disc.R;

import java.util.List;

public final class QueryListAdapter extends BaseAdapter {

    Context context;
    List<QueryEntry> queries;
    /**
     * Shared across instances, so each constructor call overwrites it with an inflater from its
     * own context.
     */
    public static LayoutInflater inflater = null;
    String startNumber="1",numberText;

    public QueryListAdapter(Context context, List<QueryEntry> queries) {


        this.context = context;
        this.queries = queries;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return queries.size();
    }

    @Override
    public Object getItem(int i) {
        return queries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh row on each call without using the recycled view argument or a parent.
        View vi = inflater.inflate(R.layout.layout_custom_adapter_query, null);
        TextView numberView = vi.findViewById(R.id.text_view_number);
        TextView queryTextView = vi.findViewById(R.id.textView22);
        // The shown number is the position plus one, so index 0 shows "1"; numberText is rewritten
        // by each call.
        int n=i+1;
        numberText=String.valueOf(n);
        numberView.setText(numberText);
        numberView.setTextColor(Color.BLACK);
        queryTextView.setText(queries.get(i).queryText);
        queryTextView.setTextColor(Color.BLACK);
        return vi;
    }
}
