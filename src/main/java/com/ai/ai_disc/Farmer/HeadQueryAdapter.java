/*
 * Backs a ListView of QueryItem rows. Each row shows a 1-based number and the query text, and rows
 * whose status is "0" get a green background.
 */
package com.ai.ai_disc.Farmer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.ai_disc.R;

import java.util.List;

public final class HeadQueryAdapter extends BaseAdapter {

    Context context;
    List<QueryItem> queries;
    /**
     * Static, so every constructor call replaces the inflater used by all instances of this
     * adapter.
     */
    public static LayoutInflater inflater = null;
    String numberText;

    public HeadQueryAdapter(head_query_list context, List<QueryItem> queries) {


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
        // A new row is inflated on every call and the passed-in view is not reused; the null
        // parent means no parent layout params are applied.
        View vi = inflater.inflate(R.layout.layout_query_new, null);
        LinearLayout layout1 = (LinearLayout) vi.findViewById(R.id.layout1);
        TextView numberView = vi.findViewById(R.id.text_view_number);
        TextView query_text = (TextView) vi.findViewById(R.id.text_query);
        query_text.setText(queries.get(i).queryText);
        int n=i+1;
        numberText=String.valueOf(n);
        numberView.setText(numberText);
        numberView.setTextColor(Color.BLACK);

        // status must be non-null; any value other than "0" keeps the layout's own background.
        if(queries.get(i).status.equals("0")){
            layout1.setBackgroundColor(Color.GREEN);
        }
        return vi;
    }
}
