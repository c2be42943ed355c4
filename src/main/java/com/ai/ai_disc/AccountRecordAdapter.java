/*
 * Shows account records as cards in a RecyclerView and narrows them with a text search. The
 * adapter keeps two lists: records, the full list from the caller, and filteredRecords, which
 * every bind and the item count read. getFilter builds the narrowed list off the main thread, and
 * publishResults swaps it in and redraws; an empty query puts the full list back. Tapping a card
 * or its button opens validator_image_record2 for that record's userId.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.ValidatorRecord;

import java.util.ArrayList;
import java.util.Iterator;

public final class AccountRecordAdapter extends RecyclerView.Adapter implements Filterable {
    Context context;
    /**
     * The list the rows come from; it starts as the very same object as records, and only
     * publishResults replaces it, so positions passed to onBindViewHolder index this list, not
     * records.
     */
    ArrayList<ValidatorRecord> filteredRecords;
    /**
     * Full list given by the caller; the filter reads it on every query and never changes it.
     */
    ArrayList<ValidatorRecord> records;

    public AccountRecordAdapter(List_account activity, ArrayList<ValidatorRecord> records) {
        // The activity is kept as the Context, so openRecordList can start another activity from
        // it directly.
        this.context = activity;
        this.records = records;
        this.filteredRecords = records;
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_layout2, viewGroup, false));
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RecordViewHolder recordViewHolder = (RecordViewHolder) viewHolder;
        // i is a position in the filtered list; after a search that keeps 2 of 10 records,
        // positions run 0 to 1.
        final ValidatorRecord recordItem = this.filteredRecords.get(i);
        // Labels are fixed text, set again on every bind next to each value from the record.
        recordViewHolder.userLabel.setText("USER NAME");
        recordViewHolder.userNameView.setText(recordItem.userName);
        recordViewHolder.nameLabel.setText("NAME");
        recordViewHolder.nameView.setText(recordItem.firstName);
        recordViewHolder.contactLabel.setText("CONTACT NUMBER");
        recordViewHolder.contactView.setText(recordItem.contactNumber);
        recordViewHolder.emailLabel.setText("EMAIL ID");
        recordViewHolder.emailView.setText(recordItem.emailId);
        recordViewHolder.createdOnLabel.setText("CREATED ON");
        recordViewHolder.createdOnView.setText(recordItem.timestamp);
        recordViewHolder.createdByLabel.setText("CREATED BY ");
        recordViewHolder.createdByView.setText(recordItem.createdBy);
        recordViewHolder.viewRecordsButton.setText("View list of uploaded record ");
        // The whole card and the button lead to the same screen; recordItem is final, so both
        // listeners hold the record bound at this position.
        recordViewHolder.cardView.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                openRecordList(recordItem.userId);
            }
        });
        recordViewHolder.viewRecordsButton.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                openRecordList(recordItem.userId);
            }
        });
    }

    @Override 
    public final int getItemCount() {
        // Counts the filtered list, keeping the row count in step with the rows onBindViewHolder
        // can fetch.
        return this.filteredRecords.size();
    }

    /**
     * Starts validator_image_record2 with the id under the key user_id, which the started screen
     * must read by that same key.
     */
    public final void openRecordList(String userId) {
        Intent intent = new Intent(this.context, validator_image_record2.class);
        intent.putExtra("user_id", userId);
        this.context.startActivity(intent);
    }

    @Override 
    public final Filter getFilter() {
        return new Filter() { 
            @Override 
            protected final Filter.FilterResults performFiltering(CharSequence charSequence) {
                // A local: this runs on a worker thread, and the list shown changes only in publishResults.
                ArrayList<ValidatorRecord> filteredRecords;
                // Trimmed first, so a query of only spaces counts as empty; charSequence must not
                // be null, since toString is called on it.
                String query = charSequence.toString().trim();
                if (query.isEmpty()) {
                    // An empty query hands back the full list itself rather than a copy, restoring
                    // every record.
                    filteredRecords = AccountRecordAdapter.this.records;
                } else {
                    // A new list for each query, so the list the adapter now shows is not changed
                    // while this one fills.
                    ArrayList matches = new ArrayList();
                    Iterator<ValidatorRecord> it = AccountRecordAdapter.this.records.iterator();
                    // Walks every record once; for the query 98, a record with contactNumber 9876
                    // matches, while one whose only 98 is in firstName does not.
                    while (it.hasNext()) {
                        // Searched fields are userId, contactNumber, createdByName, createdBy,
                        // emailId and userName; firstName and timestamp are shown but not
                        // searched, and createdByName is searched but not shown.
                        ValidatorRecord record = it.next();
                        // keep records where any searchable field contains the query, ignoring case
                        if (!record.userId.toLowerCase().contains(query.toLowerCase()) && !record.contactNumber.toLowerCase().contains(query.toLowerCase()) && !record.createdByName.toLowerCase().contains(query.toLowerCase()) && !record.createdBy.toLowerCase().contains(query.toLowerCase()) && !record.emailId.toLowerCase().contains(query.toLowerCase()) && !record.userName.toLowerCase().contains(query.toLowerCase())) {
                        } else {
                            // Matches keep their order from records; each of the six searched
                            // fields must be non-null, as each is lowercased before the test.
                            matches.add(record);
                        }
                    }
                    filteredRecords = matches;
                }
                // The list travels in values; count is left unset, and publishResults reads only
                // values.
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = filteredRecords;
                return filterResults;
            }

            @Override 
            protected final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // publishResults runs on the main thread, so swapping the list here keeps
                // getItemCount and onBindViewHolder reading the same list during a redraw.
                AccountRecordAdapter.this.filteredRecords = (ArrayList) filterResults.values;
                // tell the adapter's observers that the data set changed
                AccountRecordAdapter.this.notifyDataSetChanged();
            }
        };
    }

    /**
     * Finds each row's views once per inflated row, so binding only sets text and listeners.
     */
    public final class RecordViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView contactLabel;
        TextView contactView;
        TextView createdByLabel;
        TextView createdByView;
        TextView createdOnLabel;
        TextView createdOnView;
        TextView emailLabel;
        TextView emailView;
        TextView nameLabel;
        TextView nameView;
        TextView userLabel;
        TextView userNameView;
        /**
         * Found as a TextView, though it acts as the row's button and gets its own click listener.
         */
        TextView viewRecordsButton;

        public RecordViewHolder(View view) {
            super(view);
            this.userLabel = (TextView) view.findViewById(R.id.text1);
            this.userNameView = (TextView) view.findViewById(R.id.text2);
            this.nameLabel = (TextView) view.findViewById(R.id.text3);
            this.nameView = (TextView) view.findViewById(R.id.text4);
            this.contactLabel = (TextView) view.findViewById(R.id.text5);
            this.contactView = (TextView) view.findViewById(R.id.text6);
            this.emailLabel = (TextView) view.findViewById(R.id.text7);
            this.emailView = (TextView) view.findViewById(R.id.text8);
            this.createdOnLabel = (TextView) view.findViewById(R.id.text9);
            this.createdOnView = (TextView) view.findViewById(R.id.text10);
            this.createdByLabel = (TextView) view.findViewById(R.id.text11);
            this.createdByView = (TextView) view.findViewById(R.id.text12);
            this.viewRecordsButton = (TextView) view.findViewById(R.id.text13);
            this.cardView = (CardView) view.findViewById(R.id.card_view);
        }
    }
}
