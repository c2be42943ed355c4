/*
 * Dashboard for one crop, keyed by the crop id given to the constructor. onViewCreated binds the
 * views, shows "-" for the pest and disease totals, and wires three buttons that open the pest
 * list, disease list and healthy image screens, each with the crop id and the title
 * "MaizeReports". It then posts the same {"crop_id": ...} body to three endpoints: the healthy
 * reply's "number" is shown as is, while the pest and disease replies have the "number" of every
 * "list" entry summed. A failed request sets its own field to "-".
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MaizeDashboardFragment extends androidx.fragment.app.Fragment
{

        TextView numberImageText, healthyValueText, pestValueText, diseaseValueText;
        /**
         * cropId is set only by the constructor and goes into every button intent and every
         * request body.
         */
        String cropId,numberImage;
        Button healthyImageButton, diseaseListButton, pestListButton;
        /**
         * Only stores the id; views, listeners and requests are all set up later in onViewCreated.
         */
        public MaizeDashboardFragment(String value)
        {
            cropId = value;

        }
        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_maize_dashboard_fragment, container, false);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
        }

        @Override
        public final void onViewCreated (View view, Bundle savedInstanceState)
        {
            super.onViewCreated (view, savedInstanceState);
            // All views are looked up before any listener is set or request sent, so the callbacks
            // below find these fields assigned.
            diseaseListButton = view.findViewById (R.id.disease_list);
            pestListButton = view.findViewById (R.id.pest_list);
            numberImageText = view.findViewById (R.id.number_image);
            healthyValueText = view.findViewById (R.id.healthy_image_value);
            pestValueText = view.findViewById (R.id.pest_value);
            diseaseValueText = view.findViewById (R.id.disease_value);
            healthyImageButton = view.findViewById (R.id.healthy_image);

            numberImageText.setText (numberImage);
            // Pest and disease totals start as "-" and keep it if their request fails or the reply
            // does not parse; the healthy count gets no placeholder here.
            pestValueText.setText ("-");
            diseaseValueText.setText ("-");

            // The three buttons differ only in the target screen; each builds an explicit intent
            // with the crop_id and title extras and starts it through the fragment's context.
            pestListButton.setOnClickListener (new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(getContext(),Pest_list.class);
                    intent.putExtra("crop_id",cropId);
                    intent.putExtra("title","MaizeReports");
                    getContext().startActivity(intent);
                }
            });
            diseaseListButton.setOnClickListener (new View.OnClickListener () {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent (getContext(), Disease_list1.class);
                    intent.putExtra("crop_id",cropId);
                    intent.putExtra("title","MaizeReports");
                    getContext().startActivity(intent);
                }});

            healthyImageButton.setOnClickListener (new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent (getContext(), View_image_healthy.class);
                    intent.putExtra ("crop_id",cropId);
                    intent.putExtra("title","MaizeReports");
                    getContext().startActivity(intent);
                }});

// Display healthy image count for particular crop id
            // The callback writes through this captured local, which keeps pointing at the same
            // TextView even if the field is reassigned.
            final TextView healthyValueView = healthyValueText;
            String url = "https://agri-api.example/API/Api/portal/healthy_data_crop";
            // Body for the healthy endpoint, for example {"crop_id":"12"} when the constructor got
            // "12".
            JSONObject data = new JSONObject();
            try {
                data.put ("crop_id", cropId);
            } catch (JSONException e) {
                e.printStackTrace ();
            }

            // The request is asynchronous: getAsJSONObject returns at once and the listener runs
            // when the reply or an error comes back, so the three requests in this method are in
            // flight together and can finish in any order.
            com.androidnetworking.AndroidNetworking.post (url)
                    .addJSONObjectBody (data) // posting json
                    .build ()
                    .getAsJSONObject (new com.androidnetworking.interfaces.JSONObjectRequestListener () {
                        @Override
                        public final void onResponse(JSONObject response) {
                            Log.d ("Maize_dashboard_fragmen", "onResponse: " + response.toString ());
                            try {
                                // The reply must hold a "number" field; its string value is shown
                                // unchanged, and if the field is missing the exception is only
                                // printed and the text stays as it was.
                                healthyValueView.setText (response.getString ("number"));
                            } catch (JSONException e) {
                                e.printStackTrace ();
                            }
                        }

                        @Override
                        public final void onError(com.androidnetworking.error.ANError anError) {

                            Log.d ("Maize_dashboard_fragmen", "onError: ");
                            healthyValueView.setText ("-");


                        }
                    });

// Display pests data for particular crop id
            String pestUrl = "https://agri-api.example/API/Api/portal/pest_data_crop";
            JSONObject pestData = new JSONObject();
            try {
                pestData.put ("crop_id", cropId);
            } catch (JSONException e) {
                e.printStackTrace ();
            }

            com.androidnetworking.AndroidNetworking.post (pestUrl)
                    .addJSONObjectBody (pestData) // posting json
                    .build ()
                    .getAsJSONObject (new com.androidnetworking.interfaces.JSONObjectRequestListener () {
                        @Override
                        public final void onResponse(JSONObject response) {

                            try {
                                // Adds up the "number" of every entry in "list"; for example
                                // entries with "3" and "4" give 7, and an empty list gives 0. Each
                                // entry must be an object with a numeric string under "number".
                                Integer result = 0;
                                JSONArray jsonArray = response.getJSONArray ("list");
                                for (int index = 0; index < jsonArray.length (); index++) {
                                    JSONObject json = (JSONObject) jsonArray.get (index);
                                    String number = json.getString ("number");
                                    result=result + Integer.valueOf (number);
                                }
                                // Written only after the whole list parsed; a JSONException
                                // part-way leaves the "-" placeholder instead of a partial sum.
                                pestValueText.setText(String.valueOf (result));

                            } catch (JSONException e) {
                                e.printStackTrace ();
                            }
                        }

                        @Override
                        public final void onError(com.androidnetworking.error.ANError anError) {

                            // Restores the same placeholder the view started with.
                            pestValueText.setText ("-");
                        }
                    });

// Display disease data for particular crop id
            String diseaseUrl = "https://agri-api.example/API/Api/portal/disease_data_crop";
            JSONObject diseaseData = new JSONObject();
            try {
                diseaseData.put ("crop_id", cropId);
            } catch (JSONException e)
            {
                e.printStackTrace ();
            }

            Log.i ("Maize_dashboard_fragmen", "getting_disease_list: " + diseaseData);

            com.androidnetworking.AndroidNetworking.post (diseaseUrl)
                    .addJSONObjectBody (diseaseData) // posting json
                    .build ()
                    .getAsJSONObject (new com.androidnetworking.interfaces.JSONObjectRequestListener () {
                        @Override
                        public final void onResponse(JSONObject response) {
                            System.out.println (" response :"+response);
                            Log.i ("Maize_dashboard_fragmen", "onResponse: " + response);
                            try {
                                // Same summing as the pest reply, over the disease endpoint's
                                // "list"; entries "2", "0" and "5" give 7, shown as "7".
                                Integer result = 0;
                                JSONArray jsonarray = response.getJSONArray ("list");
                                for (int index = 0; index < jsonarray.length (); index++)
                                {
                                    JSONObject json = (JSONObject) jsonarray.get (index);
                                    String number = json.getString ("number");
                                    result = result + Integer.valueOf (number);
                                }
                                diseaseValueText.setText (String.valueOf (result));

                            } catch (JSONException e) {
                                e.printStackTrace ();
                            }
                        }

                        @Override
                        public final void onError(com.androidnetworking.error.ANError anError) {
                            // On failure the total falls back to "-", as at start.
                            diseaseValueText.setText ("-");
                        }
                    });

        }
}
