/*
 * Shows validator users as rows, each with a fixed "USER NAME" label and the user's name. Each row
 * has a button that opens the details screen with the whole ValidatorRecord encoded as JSON.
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

public final class UserAdapter2 extends RecyclerView.Adapter {

    android.content.Context context;
    ArrayList<ValidatorRecord> userList;
    /**
     * userList and users point to the same list object. Only users is read, for the count and for
     * binding.
     */
    ArrayList<ValidatorRecord> users;

    public UserAdapter2(android.content.Context context,ArrayList<ValidatorRecord> list){
        this.context = context;
        this.userList = list;
        this.users = list;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_adapter12_layout,parent,false);
        UserViewHolder viewHolder = new UserViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

       UserViewHolder holder = (UserViewHolder) viewHolder;
       ValidatorRecord user = users.get(position);

        holder.titleView.setText("USER NAME");
        holder.nameView.setText(user.userName);

        // Gson builds the JSON from the record's fields by reflection, so renaming a field in
        // ValidatorRecord changes the keys inside the "info" extra that
        // Dashboard_validator_details receives.
        holder.knowMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // the record is passed on as JSON
                        String userData = new com.google.gson.Gson().toJson(user);

                        Intent intent = new Intent(context, Dashboard_validator_details.class);
                        intent.putExtra("info",userData);
                        context.startActivity(intent);
                    }
                });

    }

    /**
     * Finds the label, the name view and the button once per inflated row.
     */
    public final class UserViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView nameView;

        Button knowMoreButton;

        public UserViewHolder(View v){

            super(v);

            titleView = v.findViewById(R.id.text1);
            nameView = v.findViewById(R.id.text2);

            knowMoreButton = v.findViewById(R.id.know_more);

        }
    }
}
