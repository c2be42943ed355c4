/*
 * Handles the reply to the validator list request made by List_validator_admin. On success it
 * rebuilds the activity's validators list from the JSON, then either refreshes the adapter or, for
 * an empty result, swaps the list for the no_record text. On failure it hides no_record and shows
 * a toast.
 */
package com.ai.ai_disc;

import android.view.View;
import android.widget.Toast;

import com.ai.ai_disc.ValidatorRecord;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ValidatorListCallback implements JSONObjectRequestListener {
    /**
     * Kept so the callback can write straight into the activity's package-visible fields.
     */
    final List_validator_admin activity;

    ValidatorListCallback(List_validator_admin activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(ANError error) {
        this.activity.no_record.setVisibility(View.GONE);
        Toast.makeText(this.activity, "Error in list validator admin.", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResponse(JSONObject object) {
        try {
            System.out.println("adminRecord" + object.toString());
            // Clearing first means a repeated response replaces the records instead of appending
            // duplicates.
            this.activity.validators.clear();
            JSONArray admin_array = object.getJSONArray("validator_list");
            for (int i = 0; i < admin_array.length(); i++) {
                ValidatorRecord userRecords = new ValidatorRecord();
                JSONObject entry = (JSONObject) admin_array.get(i);
                // Every entry must carry all nine keys; getString throws JSONException on a
                // missing key, which ends the loop and lands in the catch below, where it is only
                // printed.
                String user_id = entry.getString("user_id");
                String user_name = entry.getString("user_name");
                String first_name = entry.getString("first_name");
                String contact_number = entry.getString("contact_number");
                String email_id = entry.getString("email_id");
                String timestamp = entry.getString("timestamp");
                String created_by = entry.getString("created_by");
                String created_by_name = entry.getString("created_by_name");
                String image_uploaded = entry.getString("image_uploaded");
                userRecords.userId = user_id;
                userRecords.userName = user_name;
                userRecords.firstName = first_name;
                userRecords.contactNumber = contact_number;
                userRecords.emailId = email_id;
                userRecords.timestamp = timestamp;
                userRecords.createdBy = created_by;
                userRecords.createdByName = created_by_name;
                userRecords.imageUploaded = image_uploaded;
                this.activity.validators.add(userRecords);
            }
            // For example, an empty validator_list array leaves size 0, so no_record is shown, the
            // list is hidden and the method returns without notifying; three entries give three
            // records and a refresh.
            if (this.activity.validators.size() == 0) {
                this.activity.no_record.setVisibility(View.VISIBLE);
                this.activity.list.setVisibility(View.GONE);
                return;
            }
            // notify the adapter that its data changed
            this.activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
