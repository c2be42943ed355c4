/*
 * Lists users with their user name, first name and email, each row having an add button that opens
 * Add_specialization for that user. It uses the same ValidatorRecord type as the account list but
 * shows fewer fields and has no search.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.ValidatorRecord;

import java.util.ArrayList;

public final class UserAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Read by position and by size; the adapter does not change it.
     */
    ArrayList<ValidatorRecord> users;

    public UserAdapter(Context context, ArrayList<ValidatorRecord> users) {
        this.context = context;
        this.users = users;
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new UserViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_adapter18_layout, viewGroup, false));
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        // final so the add button's listener keeps the user bound at this position.
        final ValidatorRecord userItem = this.users.get(i);
        userViewHolder.userLabel.setText("USER NAME ");
        userViewHolder.userNameView.setText(userItem.userName);
        userViewHolder.firstNameLabel.setText("FIRST NAME ");
        userViewHolder.firstNameView.setText(userItem.firstName);
        userViewHolder.emailLabel.setText("EMAIL-ID");
        userViewHolder.emailView.setText(userItem.emailId);
        userViewHolder.addButton.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                // Only the userId is passed, under the key user_id; nothing else from this row
                // reaches the started screen.
                Intent intent = new Intent(UserAdapter.this.context, Add_specialization.class);
                intent.putExtra("user_id", userItem.userId);
                UserAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override 
    public final int getItemCount() {
        return this.users.size();
    }

    /**
     * Views are found once per inflated row: text1 to text6 for the three label and value pairs,
     * add for the button.
     */
    public final class UserViewHolder extends RecyclerView.ViewHolder {
        Button addButton;
        TextView emailLabel;
        TextView emailView;
        TextView firstNameLabel;
        TextView firstNameView;
        TextView userLabel;
        TextView userNameView;

        public UserViewHolder(View view) {
            super(view);
            this.userLabel = (TextView) view.findViewById(R.id.text1);
            this.userNameView = (TextView) view.findViewById(R.id.text2);
            this.firstNameLabel = (TextView) view.findViewById(R.id.text3);
            this.firstNameView = (TextView) view.findViewById(R.id.text4);
            this.emailLabel = (TextView) view.findViewById(R.id.text5);
            this.emailView = (TextView) view.findViewById(R.id.text6);
            this.addButton = (Button) view.findViewById(R.id.add);
        }
    }
}
