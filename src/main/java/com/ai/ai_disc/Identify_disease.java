/*
 * Lets a user pick or photograph a crop image, optionally label it with a disease and severity,
 * and send it to a crop-specific detection model. onCreate reads the crop, type and
 * farmerIdentification extras, fills the disease spinner from fixed lists and the severity spinner
 * from a server list, and wires the buttons. A picked image comes back through onActivityResult
 * and is kept as a URI string in imageUri. The upload tap chooses modelUrl, base64-encodes the
 * image on an IO thread, then posts it from the main thread. A successful reply or a network error
 * is serialized with Gson into an IdentificationResult and handed to Result_identify.
 */
package com.ai.ai_disc;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.ai.ai_disc.viewmodel.IdentificationResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all picker and upload state in fields that the anonymous listeners read and write. One
 * instance serves every upload, so modelUrl, imgbase64, selecteddisease and selectedSeverity carry
 * over from one tap to the next until they are overwritten.
 */
public class Identify_disease extends AppCompatActivity {
    private static final String TAG = "Identify_disease";
    /**
     * Serves both as a spinner entry and as the value the disease listener compares (ignoring
     * case) to hide the severity picker, so changing it changes both.
     */
    public final String healthyLabel="Healthy";
    /**
     * crop, farmerIdentification and type are read once from the launching intent in onCreate.
     * crop picks the disease list, and crop together with type ("disease" or "pest", compared
     * exactly) picks the model URL.
     */
    String crop="";
    String farmerIdentification="";
    String type="";
    /**
     * Set by the upload tap just before encoding starts, then copied into requestUrl when the
     * request is built. The response listener matches that copy to decide how the reply is parsed.
     */
    String modelUrl="";

    ConnectionReceiver connectivityReceiver;
     Spinner spinner,Ser_spinner;
    Button uploadButton;
    Button cameraButton;
    Button galleryButton;
    ImageView imageView;
    TextView Ser_txt,Dis_txt;
     /**
      * imageUri holds the picked image as a URI string and stays empty until a pick succeeds.
      * imgbase64 is written by encodeImage on the IO thread and read by uploadImage on the main
      * thread. selectedSeverity holds a server id from SeverityId, not a display name.
      */
     String imageUri = "" ,imgbase64 = "" ,selectedSeverity="";
    ArrayAdapter Arrayadapter,SeverityAdapter;
    ProgressDialog progressDialog;
    /**
     * Display names backing the disease spinner. For a recognised crop, index 0 is a placeholder,
     * and selecteddisease is read from this list by spinner position.
     */
    ArrayList<String>list;

    /**
     * SeverityId and SeverityList are parallel lists. The name at a spinner position in
     * SeverityList has its server id at the same index in SeverityId, and index 0 is a placeholder
     * whose id is empty.
     */
    ArrayList<String> SeverityId;
    ArrayList<String> SeverityList;
     String reserved="";

     String userId="";
     String selecteddisease="";


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu1,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, handled or not, and never calls the superclass. The home
        // item only closes this screen, while logout first starts Login and finishes this activity
        // before calling LogoutHelper.logout.
        int id = item.getItemId();
        switch (id){
            case R.id.logout:
                Intent intent=new Intent(this,Login.class);
                startActivity(intent);
                finish();
                LogoutHelper.logout(this);
                break;
            case android.R.id.home:
                finish();
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the gallery chooser and 4 from CAM2. Either success path
        // stores the URI string and reveals the image and the upload button, which stays hidden
        // until one of them succeeds.
        switch (requestCode) {
            case 1:
                if (requestCode == 1 && resultCode == RESULT_OK) {
                    if (data == null) {
                        Toast.makeText(this, "File is not selected.", Toast.LENGTH_LONG).show();
                    } else {
                        // The chooser returns the image URI as the intent data. It is stored as a
                        // string and parsed back in encodeImage.
                        Uri address = data.getData();
                        System.out.println(" address 1:"+ address);
                        imageView.setImageURI(address);
                        imageView.setVisibility(View.VISIBLE);
                        uploadButton.setVisibility(View.VISIBLE);
                        imageUri = String.valueOf(address);
                    }

                } else {
                    Toast.makeText(this, "File is not selected.", Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                if (requestCode == 4 && resultCode == RESULT_OK) {
                        // CAM2 returns the image location as a string extra named url, not as
                        // intent data.
                        String uri = data.getStringExtra("url");
                        System.out.println(" url is:"+uri);

                        imageView.setImageURI(Uri.parse(uri));

                        imageView.setVisibility(View.VISIBLE);
                        uploadButton.setVisibility(View.VISIBLE);

                        imageUri = uri;
                } else {

                    Toast.makeText(this, "Error occured.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    LinearLayout Dis_lin, Ser_lin;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_disease);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");
        connectivityReceiver = new ConnectionReceiver();
        list = new ArrayList<>();
        spinner = findViewById(R.id.spinner);
         uploadButton = findViewById(R.id.upload);
         cameraButton = findViewById(R.id.button);
        galleryButton = findViewById(R.id.button1);
        Ser_spinner = findViewById(R.id.severity_spinner);

         imageView = findViewById(R.id.image);
        progressDialog = new ProgressDialog(this);

        Ser_txt = findViewById(R.id.title_severity);
        Dis_txt = findViewById(R.id.title_disease);
        Ser_lin = findViewById(R.id.severity_layout);
        Dis_lin = findViewById(R.id.disease_layout);



        // Everything below depends on these three extras. crop is always compared ignoring case,
        // while type is compared exactly.
        Bundle bundle = getIntent().getExtras();
        crop = bundle.getString("crop");
        farmerIdentification = bundle.getString("farmerIdentification");
        type = bundle.getString("type");
        System.out.println("type"+type);




        // No disease-list branch below matches maize_pest, so its list stays empty and both
        // pickers and their titles are hidden.
        if(crop.equalsIgnoreCase("maize_pest")){
            Ser_lin.setVisibility(View.GONE);
            Dis_lin.setVisibility(View.GONE);
            Ser_txt.setVisibility(View.GONE);
            Dis_txt.setVisibility(View.GONE);
        }


        // A non-empty farmerIdentification (a farmer's flow) hides the disease and severity
        // pickers. The value is also forwarded to Result_identify with each successful result.
        if(farmerIdentification != null && !farmerIdentification.isEmpty()){
            Ser_lin.setVisibility(View.GONE);
            Dis_lin.setVisibility(View.GONE);
            Ser_txt.setVisibility(View.GONE);
            Dis_txt.setVisibility(View.GONE);
        }




        // userId is copied once here from the session and sent as user_id with each upload. A
        // later change to the session's userId does not reach this copy.
        UserSession2 userSession = UserSession2.getInstance();
        userId = userSession.userId;

        // Each crop listed here gets a placeholder at index 0, then its diseases, then the healthy
        // label. Any other crop value leaves the list empty and the spinner blank, including crops
        // that do have a model URL further down. For wheat the list is [placeholder, Brown rust,
        // Yellow rust, Healthy], so position 2 selects Yellow rust.
        if (crop.equalsIgnoreCase("maize_model1")||crop.equalsIgnoreCase("maize_model2")) {

            list.add("Please select ");
            list.add("Maydis Leaf Blight");
            list.add("Turcicum Leaf Blight");
            list.add("Bacterial Leaf and Sheath Blight");
            list.add(healthyLabel);

        }

       else if (crop.equalsIgnoreCase("wheat")) {

            list.add("Please select ");
            list.add("Brown rust");
            list.add("Yellow rust");
            list.add(healthyLabel);

        }
        else if (crop.equalsIgnoreCase("tomato")) {

            list.add("Please select ");
            list.add("Early Blight");
            list.add("Late Blight");
            list.add("Leaf curl");
            list.add(healthyLabel);

        }
        else if (crop.equalsIgnoreCase("rice")) {

            list.add("Please select ");
            list.add("Bacterial leaf blight");
            list.add("Blast leaf");
            list.add("Blast stem");
            list.add("False Smut");
            list.add("Sheath blight");
            list.add(healthyLabel);

        }
        else if (crop.equalsIgnoreCase("mustard")) {

            list.add("Please select ");
            list.add("Downy mildew");
            list.add("Powdery mildew");
            list.add("White rust");
            list.add(healthyLabel);

        }
        else if (crop.equalsIgnoreCase("cotton")) {

            list.add("Please select ");
            list.add("Bacterial blight");
            list.add("Cotton Leaf Curl Virus");
            list.add("Wilt");
            list.add(healthyLabel);

        }
       else if (crop.equalsIgnoreCase("potato")) {

            list.add("Please select ");
            list.add(healthyLabel);

        }







        // Stays hidden until onActivityResult stores an image, so an upload tap only becomes
        // possible after a successful pick.
        uploadButton.setVisibility(View.GONE);

        SeverityId = new ArrayList<>();
        SeverityList = new ArrayList<>();

        // The adapter wraps list directly, so list must already be filled at this point or be
        // followed by notifyDataSetChanged.
        Arrayadapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
        spinner.setAdapter(Arrayadapter);


        // SeverityList is still empty here. The spinner shows entries only after the request below
        // fills the list and calls notifyDataSetChanged.
        SeverityAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1,SeverityList);
        Ser_spinner.setAdapter(SeverityAdapter);

        String url = "https://api.cropcheck.example/API/Api/app/get_severity";

        // Fetches the severity names and ids with an empty POST, once per onCreate.
        com.androidnetworking.AndroidNetworking.post(url)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public final void onResponse(final JSONObject response) {
                        // Both lists are cleared and reseeded with the placeholder before parsing.
                        // This keeps index 0 aligned in both lists and stops a repeated response
                        // from duplicating entries.
                        SeverityId.clear();
                        SeverityList.clear();
                        SeverityList.add("Please select");
                        SeverityId.add("");
                        try {

                            // A reply of {"severity_list":[{"id":"2","severity_name":"Low"}]}
                            // yields SeverityList [Please select, Low] and SeverityId ["", "2"].
                            // If parsing fails partway through, the entries read before the
                            // failure stay, and the adapter is still refreshed below.
                            JSONArray jsonArray = response.getJSONArray("severity_list");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject  severity  = (JSONObject) jsonArray.get(i);

                                String id = severity.getString("id");
                                String sev_name = severity.getString("severity_name");

                                SeverityId.add(id);
                                SeverityList.add(sev_name);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        SeverityAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public final void onError(final com.androidnetworking.error.ANError anError) {

                        // On a network error the lists keep what they held before. On the first
                        // load that means they are empty, so no severity can be chosen.
                        android.widget.Toast.makeText(Identify_disease.this, "Error in getting severity list.", android.widget.Toast.LENGTH_LONG).show();
                    }
                });





        Ser_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the placeholder. Selecting it leaves selectedSeverity at its
                // previous value rather than clearing it.
                if(position != 0) {
                    selectedSeverity = SeverityId.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 leaves selecteddisease as it was. Choosing Healthy clears the
                // severity and resets its spinner to the placeholder before hiding it, so an
                // earlier severity is not uploaded with a healthy label. Any other disease shows
                // the severity picker again.
                if(position !=0) {

                    selecteddisease=list.get(position);

                    if (selecteddisease.equalsIgnoreCase(healthyLabel)){
                        Ser_txt.setVisibility(View.GONE);
                        Ser_lin.setVisibility(View.GONE);
                        selectedSeverity = "";
                        Ser_spinner.setSelection(0,true);
                    }
                    else{
                        Ser_lin.setVisibility(View.VISIBLE);
                        Ser_txt.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Replaces the process-wide VM policy with one built without any detections. From here on,
        // StrictMode VM checks such as file URI exposure are no longer reported.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());


        uploadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The dialog cannot be cancelled and the button stays disabled until uploadImage
                // restores both. That happens when no encoded image exists, or when the request
                // answers or fails.
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Uploading..");
                progressDialog.show();
                uploadButton.setEnabled(false);

                // crop (ignoring case) and type (exactly) together choose the endpoint, and each
                // branch toasts a crop name. Only the first match applies, so maize_model1 with
                // type pest skips every disease branch and reaches the pest section. If nothing
                // matches, modelUrl keeps its previous value, which is empty on the first tap.
                if ((crop.equalsIgnoreCase("maize_model1")) && type.equals("disease")) {
                    modelUrl = "https://models.cropcheck.example/model/disease_detection_new";
                    Toast.makeText(Identify_disease.this, "Maize", Toast.LENGTH_LONG).show();

                }
               else if ((crop.equalsIgnoreCase("maize_model2")) && type.equals("disease")) {
                    modelUrl = "https://models.cropcheck.example/model/disease_detection_maize";
                    Toast.makeText(Identify_disease.this, "Model 2 ,Maize", Toast.LENGTH_LONG).show();

                }
                else if ((crop.equalsIgnoreCase("wheat")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_wheat";
                    Toast.makeText(Identify_disease.this, "Wheat", Toast.LENGTH_LONG).show();
                }
                else if ((crop.equalsIgnoreCase("tomato")) && type.equals("disease")) {
                    modelUrl = "https://models.cropcheck.example/model/disease_detection_tomato";
                    Toast.makeText(Identify_disease.this, "Tomato", Toast.LENGTH_LONG).show();

                }

                else if ((crop.equalsIgnoreCase("cotton")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_cotton";
                    Toast.makeText(Identify_disease.this, "Cotton", Toast.LENGTH_LONG).show();
                }
                else if ((crop.equalsIgnoreCase("mustard")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_mustard";
                    Toast.makeText(Identify_disease.this, "Mustard", Toast.LENGTH_LONG).show();
                }
                else if ((crop.equalsIgnoreCase("rice")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_rice";
                    Toast.makeText(Identify_disease.this, "Rice", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("potato")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_potato";
                    Toast.makeText(Identify_disease.this, "Potato", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("citus_mandarin")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_citrus_mandarin";
                    Toast.makeText(Identify_disease.this, "Citus Mandarin", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("grapes")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_grapes";
                    Toast.makeText(Identify_disease.this, "Grapes", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("soybean")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_soyabean";
                    Toast.makeText(Identify_disease.this, "Soybean", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("chickpea")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_chickpea";
                    Toast.makeText(Identify_disease.this, "Chickpea", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("groundnut")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_groundnut";
                    Toast.makeText(Identify_disease.this, "Groundnut", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("datepalm")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_datepalm";
                    Toast.makeText(Identify_disease.this, "Datepalm", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("coriander")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_coriander";
                    Toast.makeText(Identify_disease.this, "Coriander", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("chilli")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_chilli";
                    Toast.makeText(Identify_disease.this, "Chilli", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Fenugreek")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_fenugreek";
                    Toast.makeText(Identify_disease.this, "Fenugreek", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("King chilli")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_king_chilli";
                    Toast.makeText(Identify_disease.this, "Kingchilli", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Peach")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_peach";
                    Toast.makeText(Identify_disease.this, "Peach", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Greengram")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_greengram";
                    Toast.makeText(Identify_disease.this, "Greengram", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Cucurbits")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_cucurbits";
                    Toast.makeText(Identify_disease.this, "Cucurbits", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Assam lemon")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_assam_lemon";
                    Toast.makeText(Identify_disease.this, "Assamlemon", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Lentil")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_lentil";
                    Toast.makeText(Identify_disease.this, "Lentil", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Mothbean")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_mothbean";
                    Toast.makeText(Identify_disease.this, "Mothbean", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Okra")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_okra";
                    Toast.makeText(Identify_disease.this, "Okra", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Clusterbean")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_clusterbean";
                    Toast.makeText(Identify_disease.this, "Clusterbean", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Walnut")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_walnut";
                    Toast.makeText(Identify_disease.this, "Walnut", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Apple")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_apple";
                    Toast.makeText(Identify_disease.this, "Apple", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Citrus Kinnow")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_citrus_kinnow";
                    Toast.makeText(Identify_disease.this, "CitrusKinnow", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Opiumpoppy")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_opiumpoppy";
                    Toast.makeText(Identify_disease.this, "Opiumpoppy", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Sugercane")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_sugercane";
                    Toast.makeText(Identify_disease.this, "Sugercane", Toast.LENGTH_LONG).show();
                }

                else if ((crop.equalsIgnoreCase("Cowpea")) && type.equals("disease")) {

                    modelUrl = "https://models.cropcheck.example/model/disease_detection_cowpea";
                    Toast.makeText(Identify_disease.this, "Cowpea", Toast.LENGTH_LONG).show();
                }

//                pest
                else if ((crop.equalsIgnoreCase("maize_model1") || crop.equalsIgnoreCase("maize_pest")) && type.equals("pest")) {
                    // maize_model1 and maize_pest share this endpoint. Its reply is the only pest
                    // reply parsed inline instead of through showResult.
                    modelUrl = "https://models.cropcheck.example/model/pest_maize2";
                    Toast.makeText(Identify_disease.this, "Maize Pest", Toast.LENGTH_LONG).show();

                }

                else if ((crop.equalsIgnoreCase("Cowpea")) && type.equals("pest")) {
                    modelUrl = "https://models.cropcheck.example/model/pest_cowpea";
                    Toast.makeText(Identify_disease.this, "Cowpea Pest", Toast.LENGTH_LONG).show();

                }

                else if ((crop.equalsIgnoreCase("Fenugreek")) && type.equals("pest")) {
                    modelUrl = "https://models.cropcheck.example/model/pest_fenugreek";
                    Toast.makeText(Identify_disease.this, "Fenugreek Pest", Toast.LENGTH_LONG).show();

                }


                // Encode the image on a worker scheduler and hand the result to uploadImage.
                Callable<Boolean> callable = () -> encodeImage();
                // Nothing in this chain runs until the final subscribe(...) call subscribes it.
                // encodeImage starts then, on the subscribe scheduler, and uploadImage receives
                // its Boolean through onNext on the observe scheduler.
                Observable.fromCallable(callable)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> uploadImage(result));
            }

            // Runs on the IO scheduler. It reads the whole stream behind imageUri into memory,
            // base64-encodes it and stores the text in imgbase64. The outcome reaches uploadImage
            // through that field: the encoded text on success, or an empty string when reading
            // fails.
            private Boolean encodeImage() {
                System.out.println(" inside from callable is:"+Thread.currentThread().getName());
                // With no picked URI nothing is read, and imgbase64 keeps whatever it held before.
                if (!imageUri.isEmpty()) {

                    InputStream input;
                    Uri uri = Uri.parse(imageUri);
                    System.out.println("Uri is:"+uri);
                    try {
                        input = getContentResolver().openInputStream(uri);
                        System.out.println(" input stream is :");

                        // Base64 turns every 3 bytes into 4 characters. A 3 MB image therefore
                        // becomes about 4 MB of text before line breaks, all held in memory at
                        // once.
                        byte[] byteArray = Uploadingworker.readFully(input);
                        input.close();
                        System.out.println(" after inputstream close");

                        imgbase64="";
                        imgbase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

                    } catch (IOException e) {

                        e.printStackTrace();
                        // The toast is posted to the UI thread because this code runs on an IO
                        // thread, where a Toast cannot be shown directly.
                        runOnUiThread(() -> android.widget.Toast.makeText(Identify_disease.this, "Error in converting ", android.widget.Toast.LENGTH_LONG).show());
                        imgbase64 = "";
                    }
                }
                else {
                    System.out.println(" inside else ");
                }
                return false;

            }

             // Runs on the main thread with whatever encodeImage left in imgbase64. The request
             // values are first copied into finals, so the listener sees the URL, disease,
             // severity and type as they were when the upload began, even if a spinner changes
             // meanwhile.
             void uploadImage(final Boolean imgbased) {

                 final String requestUrl = modelUrl;
                 final String user_id = userId;
                 final String diseaseName = selecteddisease;
                 final String severity = selectedSeverity;
                 final String type1 = type;
                 String image_upload = "";

                 // An empty imgbase64, from no image or a read failure, ends the upload here. No
                 // request is sent and no result screen opens; only the button and dialog are
                 // restored.
                 if (imgbase64.isEmpty()) {
                     uploadButton.setEnabled(true);
                     progressDialog.cancel();
                 } else {
                     // Base64.DEFAULT wraps its output with a line break every 76 characters, and
                     // each 57 input bytes fill one such line. Removing the breaks sends
                     // image_file as one continuous string.
                     image_upload = imgbase64.replaceAll("\n", "");

                     // The body carries the image, user id, chosen disease and severity id. type
                     // is not sent; it only selects how the reply is read. Disease and severity go
                     // as empty strings if nothing was chosen.
                     JSONObject upload_image_data = new JSONObject();
                     try {

                         upload_image_data.put("image_file", image_upload);
                         upload_image_data.put("user_id", user_id);
                         upload_image_data.put("disease_name", diseaseName);
                         upload_image_data.put("severity", severity);

                     } catch (JSONException e) {
                         e.printStackTrace();
                     }

                     Log.i(TAG, "upload_image_data: " + upload_image_data);

                     com.androidnetworking.AndroidNetworking.post(requestUrl)
                             .addJSONObjectBody(upload_image_data)
                             .build()
                             .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                                 @Override
                                 public final void onResponse(final JSONObject response) {
                                     // Any reply, whatever its content, restores the button and
                                     // dialog before a result screen opens.
                                     uploadButton.setEnabled(true);
                                     progressDialog.cancel();

                                     // The branch is chosen by matching requestUrl against
                                     // the literal URLs assigned in onClick (ignoring case) and by
                                     // type being "pest". If a pest URL is changed there but not
                                     // here, its response falls through to the disease branch,
                                     // which drops the box (keys one to four).
                                     if(requestUrl.equalsIgnoreCase("https://models.cropcheck.example/model/pest_maize2") && type1.equals("pest")){
                                         // This branch sets the same fields as showResult, with
                                         // one difference. diseaseName here is the value captured
                                         // when the upload began, while showResult reads
                                         // selecteddisease when the reply arrives.
                                         IdentificationResult result1 = new IdentificationResult();
                                         result1.resultStatus = response.optBoolean("result");
                                         result1.message = response.optString("message");
                                         result1.result = response.optString("result");
                                         result1.hasModel = response.has("model");
                                         result1.hasBox = response.has("one");
                                         result1.x1 = response.optInt("one");
                                         result1.y1 = response.optInt("two");
                                         result1.x2 = response.optInt("three");
                                         result1.y2 = response.optInt("four");
                                         result1.isError = false;
                                         result1.diseaseName = diseaseName;
                                         result1.imageUri = imageUri;

                                         // The whole result travels as one Gson JSON string in the
                                         // result extra. The type extra and the
                                         // farmerIdentification bundle are sent alongside it.
                                         com.google.gson.Gson gson = new com.google.gson.Gson();
                                         String dataJson = gson.toJson(result1);
                                         System.out.println("datafound" + dataJson);
                                         Intent i = new Intent(Identify_disease.this, Result_identify.class);
                                         Bundle bundle = new Bundle();
                                         bundle.putString("farmerIdentification", farmerIdentification);
                                         i.putExtras(bundle);
                                         i.putExtra("result", dataJson);
                                         i.putExtra("type", type1);
                                         startActivity(i);
                                     }

                                     else if(requestUrl.equalsIgnoreCase("https://models.cropcheck.example/model/pest_cowpea") && type1.equals("pest")){

                                         // The cowpea and fenugreek pest replies go through
                                         // showResult. showResult reads the activity fields, not
                                         // the copies taken when the upload began.
                                         showResult(response);
                                     }

                                     else if(requestUrl.equalsIgnoreCase("https://models.cropcheck.example/model/pest_fenugreek") && type1.equals("pest")){
                                         System.out.println("fengSelectedpest");

                                         showResult(response);

                                     }
                                     else {

                                         // Handles every disease endpoint and any requestUrl that
                                         // the checks above do not match.
                                         IdentificationResult result1 = new IdentificationResult();

                                         result1.resultStatus = response.optBoolean("result");
                                         result1.message = response.optString("message");
                                         result1.result = response.optString("result");
                                         result1.hasModel = response.has("model");
                                         result1.hasBox = response.has("one");
                                         result1.isError = false;

                                         result1.diseaseName = diseaseName;
                                         result1.imageUri = imageUri;
                                         System.out.println("fengSelecteddisease");

                                         com.google.gson.Gson gson = new com.google.gson.Gson();
                                         String dataJson = gson.toJson(result1);

                                         Intent i = new Intent(Identify_disease.this, Result_identify.class);
                                         Bundle bundle = new Bundle();
                                         bundle.putString("farmerIdentification", farmerIdentification);
                                         i.putExtras(bundle);
                                         i.putExtra("type", type1);
                                         i.putExtra("result", dataJson);
                                         startActivity(i);

                                     }
                                 }
                                 @Override
                                 public final void onError(final com.androidnetworking.error.ANError anError) {
                                     uploadButton.setEnabled(true);
                                     progressDialog.cancel();

                                     // A failed request still opens Result_identify, but only
                                     // isError is set. The type and farmerIdentification extras
                                     // that the success paths add are left out.
                                     IdentificationResult result = new IdentificationResult();
                                     result.isError = true;
                                     com.google.gson.Gson gson = new com.google.gson.Gson();
                                     String dataJson = gson.toJson(result);
                                     Intent i = new Intent(Identify_disease.this, Result_identify.class);
                                     i.putExtra("result", dataJson);
                                     startActivity(i);

                                     Log.d(TAG, "onError: ");
                                 }
                             });
                 }
             }
         });





        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If either the camera or the storage permission is missing, both are requested
                // and this tap ends without opening CAM2. A later tap, once both are granted,
                // opens it with request code 4.
                boolean cameraresult = true;
                boolean writeresult = true;

                Context context = Identify_disease.this;
                Activity app = Identify_disease.this;
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)  {
                    int PERMISSION_REQUEST_CODE = 1;

                    ActivityCompat.requestPermissions(app,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    cameraresult = false;

                }
                if (cameraresult && writeresult ) {


                    Intent intent=new Intent(Identify_disease.this, CAM2.class);
                    startActivityForResult(intent, 4);
                }
            }
        });


        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean writeresult = true;

                Context context = Identify_disease.this;
                Activity app = Identify_disease.this;

                // Without storage permission the request is made and the chooser stays closed on
                // this tap. With it, the system chooser opens for any image type and answers with
                // request code 1.
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    writeresult = false;
                    int PERMISSION_REQUEST_CODE = 0;
                    ActivityCompat.requestPermissions(app, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

                }
                if (writeresult) {

                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "SELECT IMAGE"), 1);
                }
            }
        });
    }

    public final void showResult(JSONObject response) {
        // Builds an IdentificationResult from a pest reply, including the box corners one to four,
        // and opens Result_identify with it. It is called from the upload listener for the cowpea
        // and fenugreek pest endpoints.
        IdentificationResult result1 = new IdentificationResult();

        // Missing keys fall back: optString gives "", optInt gives 0, has gives false. optBoolean
        // is true only for a boolean true or the string "true". So {"result":"Blast leaf","one":3}
        // yields resultStatus false, result "Blast leaf", x1 3 and y1 to y2 0, while
        // {"result":true} yields resultStatus true and result "true".
        result1.resultStatus= response.optBoolean("result");
        result1.message= response.optString("message");
        result1.result= response.optString("result");
        result1.hasModel= response.has("model");
        result1.hasBox= response.has("one");
        result1.x1= response.optInt("one");
        result1.y1= response.optInt("two");
        result1.x2= response.optInt("three");
        result1.y2= response.optInt("four");
        result1.isError= false;

        // selecteddisease and imageUri are read when the reply arrives, so a change made while the
        // upload was running shows up in the result.
        result1.diseaseName= selecteddisease;
        result1.imageUri= imageUri;


        com.google.gson.Gson gson = new com.google.gson.Gson();
        String dataJson = gson.toJson(result1);
        System.out.println("datafound"+dataJson);
        Intent i = new Intent(Identify_disease.this, Result_identify.class);
        Bundle bundle = new Bundle();
        bundle.putString("farmerIdentification", farmerIdentification);
        i.putExtras(bundle);
        i.putExtra("result", dataJson);
        i.putExtra("type",type);
        startActivity(i);
    }

     @Override
     public void onStart() {
         super.onStart();
         // The receiver is registered here and unregistered in onStop, so it only gets
         // connectivity broadcasts while the screen is visible. The two calls must stay paired,
         // because unregistering a receiver that is not registered throws
         // IllegalArgumentException.
         IntentFilter intentFilter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
         registerReceiver(connectivityReceiver, intentFilter);
     }

     @Override
     public void onStop() {
         super.onStop();

         unregisterReceiver(connectivityReceiver);
     }
 }
