/*
 * Lists ValidatorRecord users, each row showing user name, first name and email under fixed
 * captions, plus a button that opens Add_list_assigned_crop for that user. The chosen user's
 * userId is passed as the "user_id" Intent extra; the list is held by reference and rows come from
 * custom_adapter23_layout.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.ValidatorRecord;

import java.util.ArrayList;

public final class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {
    ArrayList<ValidatorRecord> users;
    Context context;

    public UserListAdapter(Context context,ArrayList<ValidatorRecord> users) {
        this.context = context;
        this.users=users;
    }
    @Override
    public int getItemCount() {
        // The row count follows the shared list, so edits to it need a notify call from the owner.
        return users.size();
    }
    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.custom_adapter23_layout,parent,false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {

        // user is effectively final, so the click listener below captures the record for this
        // bind.
        ValidatorRecord user=users.get(position);

        holder.userNameLabel.setText("USER NAME ");
        holder.userNameValue.setText(user.userName);
        holder.firstNameLabel.setText("FIRST NAME ");
        holder.firstNameValue.setText(user.firstName);
        holder.emailLabel.setText("EMAIL-ID");
        holder.emailValue.setText(user.emailId);

        // A new listener replaces the old one on each bind, so a reused row always opens the
        // screen for the user it now shows.
        holder.moreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, Add_list_assigned_crop.class);
                // "user_id" is the key the next screen receives; the extra's type follows the
                // declared type of userId.
                intent.putExtra("user_id", user.userId);
                context.startActivity(intent);

            }
        });

    }

    /**
     * Caches one row's views: text1 to text6 as alternating caption and value for user name, first
     * name and email, plus the more button.
     */
    public final class UserViewHolder extends RecyclerView.ViewHolder {
        TextView userNameLabel;
        TextView userNameValue;
        TextView firstNameLabel;
        TextView firstNameValue;
        TextView emailLabel;
        TextView emailValue;
        Button moreButton;

        public UserViewHolder(View view) {
            super(view);
            userNameLabel = view.findViewById(R.id.text1);
            userNameValue = view.findViewById(R.id.text2);
            firstNameLabel = view.findViewById(R.id.text3);
            firstNameValue = view.findViewById(R.id.text4);
            emailLabel = view.findViewById(R.id.text5);
            emailValue = view.findViewById(R.id.text6);
            moreButton = view.findViewById(R.id.more);
        }
    }
}
