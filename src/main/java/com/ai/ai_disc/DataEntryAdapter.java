/*
 * Shows one card per data-entry operator, built from parallel string lists in which the same index
 * in each list describes the same person. onCreateViewHolder inflates a card, and
 * DataEntryViewHolder caches its views. onBindViewHolder writes fixed labels and the values at
 * that index. Tapping the card or its details button opens List_record_image1 with that row's user
 * id as the "user_id" extra. The row count comes from userIds alone, so every list that
 * onBindViewHolder reads must be at least as long as userIds.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class DataEntryAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater = null;
    Context context;

    /**
     * Parallel lists: index i of each list belongs to row i. They are held by reference, not
     * copied, so a caller that changes them must notify the adapter.
     */
    ArrayList<String> userNames;
    ArrayList<String> names;
    ArrayList<String> contactNumbers;
    ArrayList<String> emails;
    ArrayList<String> createdDates;
    ArrayList<String> createdByIds;
    ArrayList<String> createdByNames;
    ArrayList<String> userIds;

    /**
     * The argument order is userIds first, then user names, full names, contacts, emails, created
     * dates, creator ids and creator names. This differs from the field order, so a swapped
     * argument silently shows the wrong column.
     */
    public DataEntryAdapter(Context context, ArrayList<String> userIds, ArrayList<String> user_names, ArrayList<String> fullnames, ArrayList<String> contact_numbers,
                            ArrayList<String> email, ArrayList<String> created_on, ArrayList<String> createdByIds, ArrayList<String> createdByNames) {
        this.context = context;
        this.userIds = userIds;
        this.userNames = user_names;
        this.names = fullnames;
        this.contactNumbers = contact_numbers;
        this.emails = email;
        this.createdDates = created_on;
        this.createdByIds = createdByIds;
        this.createdByNames = createdByNames;

    }

    /**
     * Each list is read at position, so a list shorter than userIds throws
     * IndexOutOfBoundsException here.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DataEntryViewHolder entryViewHolder = (DataEntryViewHolder) holder;
        entryViewHolder.userNameLabel.setText("USER NAME");
        entryViewHolder.userNameText.setText(userNames.get(position));
        entryViewHolder.nameLabel.setText("NAME");
        entryViewHolder.nameText.setText(names.get(position));
        entryViewHolder.contactLabel.setText("CONTACT NUMBER");
        entryViewHolder.contactText.setText(contactNumbers.get(position));
        entryViewHolder.emailLabel.setText("EMAIL ID");
        entryViewHolder.emailText.setText(emails.get(position));
        entryViewHolder.createdOnLabel.setText("CREATED ON");
        entryViewHolder.createdOnText.setText(createdDates.get(position));
        entryViewHolder.createdByLabel.setText("CREATED BY ");
        entryViewHolder.createdByText.setText(createdByNames.get(position));

        // The listener captures the position this holder was bound with, so each rebind replaces
        // it with a listener for the new row.
        entryViewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(context, List_record_image1.class);
                intent.putExtra("user_id", userIds.get(position));
                context.startActivity(intent);
            }
        });
        // The details button goes to the same place with the same extra as a tap on the card.
        entryViewHolder.detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(context, List_record_image1.class);
                intent.putExtra("user_id", userIds.get(position));
                context.startActivity(intent);

            }
        });

    }

    @Override
    public final int getItemCount() {
        return userIds.size();
    }


    /**
     * attachToRoot is false because the parent only supplies layout params, and RecyclerView adds
     * the view itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_data_entry_validator, parent, false);
        return new DataEntryViewHolder(view);
    }


    public final class DataEntryViewHolder extends RecyclerView.ViewHolder {
        TextView userNameLabel, userNameText, nameLabel, nameText, contactLabel, contactText, emailLabel, emailText, createdOnLabel, createdOnText, createdByLabel, createdByText;
        Button detailsButton;

        CardView card;

        public DataEntryViewHolder(View itemView) {
            super(itemView);

            // Ids pair up as label then value: text1 gets "USER NAME" and text2 the user name, and
            // so on through text11 and text12. text13 is the details button.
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
            detailsButton = itemView.findViewById(R.id.text13);

            card = itemView.findViewById(R.id.card_view);


        }
    }
}
