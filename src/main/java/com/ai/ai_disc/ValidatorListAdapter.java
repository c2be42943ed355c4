/*
 * Lists validator records and filters them by a search string. allValidators holds every record
 * and shownValidators the ones displayed; both start as the same list object. The Filter from
 * getFilter builds a matching list off the main thread, and publishResults swaps it into
 * shownValidators and redraws. Tapping the record button opens List_record_image1, while the card
 * and the view-entries button both open List_data_entry_admin. Each passes the record's userId as
 * "user_id".
 */
package com.ai.ai_disc;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.ValidatorRecord;

import java.util.ArrayList;
import java.util.List;

public final class ValidatorListAdapter extends RecyclerView.Adapter implements Filterable {
    public LayoutInflater inflater = null;
    Context context;

    /**
     * The full list. Filtering never changes it, so clearing the search brings every record back.
     */
    ArrayList<ValidatorRecord> allValidators;
    /**
     * Either allValidators itself or a filtered list. Binding and counting read only this list.
     */
    ArrayList<ValidatorRecord> shownValidators;


    /**
     * Taking List_validator_admin ties the context to that activity, which starts the row
     * activities.
     */
    public ValidatorListAdapter(List_validator_admin activity, ArrayList<ValidatorRecord> validators) {
        this.context = activity;
        this.allValidators = validators;
        this.shownValidators = validators;

    }


    /**
     * The labels are fixed text. The values come from the ValidatorRecord at position in
     * shownValidators.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ValidatorViewHolder entryViewHolder = (ValidatorViewHolder) holder;
        // final so that the click listeners capture this record object rather than an index that
        // could shift after filtering.
        final ValidatorRecord record = shownValidators.get(position);

        entryViewHolder.userNameLabel.setText("USER NAME");
        entryViewHolder.userNameText.setText(record.userName);
        entryViewHolder.nameLabel.setText("NAME");
        // Only firstName is shown under NAME.
        entryViewHolder.nameText.setText(record.firstName);
        entryViewHolder.contactLabel.setText("CONTACT NUMBER");
        entryViewHolder.contactText.setText(record.contactNumber);
        entryViewHolder.emailLabel.setText("EMAIL ID");
        entryViewHolder.emailText.setText(record.emailId);
        entryViewHolder.createdOnLabel.setText("CREATED ON ");
        entryViewHolder.createdOnText.setText(record.timestamp);
        entryViewHolder.createdByLabel.setText("CREATED BY ");
        // The row shows createdBy, while the filter searches both createdBy and createdByName.
        entryViewHolder.createdByText.setText(record.createdBy);
        // The button's caption is set on every bind.
        entryViewHolder.viewEntriesButton.setText("View List of Data entry operator");
        entryViewHolder.statusText.setText(record.imageUploaded);

        // The record button goes to List_record_image1, while the card and the view-entries button
        // below go to List_data_entry_admin.
        entryViewHolder.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(context, List_record_image1.class);
                intent.putExtra("user_id", record.userId);
                context.startActivity(intent);
            }
        });

        entryViewHolder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(context, List_data_entry_admin.class);
                intent.putExtra("user_id", record.userId);
                context.startActivity(intent);
            }
        });


        entryViewHolder.viewEntriesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(context, List_data_entry_admin.class);
                intent.putExtra("user_id", record.userId);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public final int getItemCount() {
        // Counts the shown list, so a search shrinks the row count.
        return shownValidators.size();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_validator, parent, false);
        return new ValidatorViewHolder(view);
    }


    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected final FilterResults performFiltering(CharSequence constraint) {
                // The constraint is trimmed, so " ram " searches for "ram", and an all-space
                // string counts as empty. A null constraint throws at toString.
                String charString = constraint.toString().trim();
                // A local: this runs on a worker thread, and the list shown changes only in publishResults.
                ArrayList<ValidatorRecord> filtered;
                if (charString.isEmpty()) {
                    // An empty search hands back allValidators itself, not a copy.
                    filtered = allValidators;
                } else {
                    List<ValidatorRecord> filteredList = new ArrayList<>();
                    for (ValidatorRecord record : allValidators) {

                        // This is a case-insensitive substring match on eight fields; imageUploaded
                        // is not searched. For example, "ram" matches the name "Ramesh". Any of these
                        // fields being null throws.
                        if (
                                record.userId.toLowerCase().contains(charString.toLowerCase()) ||
                                        record.userName.toLowerCase().contains(charString.toLowerCase()) ||
                                        record.firstName.toLowerCase().contains(charString.toLowerCase()) ||
                                        record.contactNumber.toLowerCase().contains(charString.toLowerCase()) ||
                                        record.emailId.toLowerCase().contains(charString.toLowerCase()) ||
                                        record.timestamp.toLowerCase().contains(charString.toLowerCase()) ||
                                        record.createdByName.toLowerCase().contains(charString.toLowerCase()) ||
                                        record.createdBy.toLowerCase().contains(charString.toLowerCase())
                        ) {

                            filteredList.add(record);
                        }
                    }

                    // The cast holds because filteredList was created as an ArrayList.
                    filtered = (ArrayList<ValidatorRecord>) filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;

    }

            @Override
            protected final void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread. notifyDataSetChanged rebinds every row, because the old
                // and new lists are not compared.
                shownValidators = (ArrayList<ValidatorRecord>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds twelve label and value text views, a status text, two buttons and the card.
     */
    public final class ValidatorViewHolder extends RecyclerView.ViewHolder {
        TextView userNameLabel, userNameText, nameLabel, nameText, contactLabel, contactText, emailLabel, emailText, createdOnLabel, createdOnText, createdByLabel, createdByText, statusText;
        Button viewEntriesButton, recordButton;
        CardView cardView;

        public ValidatorViewHolder(View itemView) {
            super(itemView);

            // Ids pair up as label then value, from text1 and text2 up to text11 and text12.
            userNameLabel = itemView.findViewById(R.id.text1);
            userNameText = itemView.findViewById(R.id.text2);
            nameLabel = itemView.findViewById(R.id.text3);
            nameText = itemView.findViewById(R.id.text4);
            contactLabel = itemView.findViewById(R.id.text5);
            contactText = itemView.findViewById(R.id.text6);
            emailLabel = itemView.findViewById(R.id.text7);
            emailText = itemView.findViewById(R.id.text8);
            createdOnLabel = itemView.findViewById(R.id.text9);
            createdOnText = itemView.findViewById(R.id.text10);
            createdByLabel = itemView.findViewById(R.id.text11);
            createdByText = itemView.findViewById(R.id.text12);

            // text15 holds imageUploaded, and text13 is the view-entries button, not a text field.
            statusText = itemView.findViewById(R.id.text15);
            viewEntriesButton = itemView.findViewById(R.id.text13);
            cardView = itemView.findViewById(R.id.card_view);
            // validator_record is the button that opens List_record_image1.
            recordButton = itemView.findViewById(R.id.validator_record);


        }
    }
}
