/*
 * Shows one query's description, solution and optional image, read from a Bundle stored under the
 * intent extra "bundle". The description and solution go into disabled black text views, with
 * "Pending" shown when the solution is null or empty. A non-empty image path loads the image with
 * Glide and reveals the image card, the question card and a button that opens
 * head_image_selected_query with the same path.
 */
package com.ai.ai_disc.Farmer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ai.ai_disc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class Selected_query_details1 extends androidx.appcompat.app.AppCompatActivity {

    TextView titleView, cropView, dateView, descriptionView,statusView;
    TextView detailView1, detailView2, detailView3, detailView4, detailView5, detailView6;
    ImageView imageView;
    String description, solution;
    String imagePath;
    CardView imageCard,solutionCard,questionCard;
    TextView  solutionText;
    Button goToImageButton,goToVideoButton,goToAudioButton,imageSolutionButton,videoSolutionButton,audioSolutionButton;

    List<QueryEntry> queryList;
    int position=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_query_details1);
        queryList = new ArrayList<>();


            // The "bundle" extra must be present, and "imagePath" must be non-null, because
            // isEmpty() is called on it below.
            Bundle b = getIntent().getBundleExtra("bundle");
            description = b.getString("desc");
            solution = b.getString("solution");
            imagePath = b.getString("imagePath");

        goToImageButton = findViewById(R.id.go_to_image);
        goToVideoButton = findViewById(R.id.go_to_video);
        goToAudioButton = findViewById(R.id.go_to_audio);

        imageSolutionButton = findViewById(R.id.image_solution);
        videoSolutionButton = findViewById(R.id.video_solution);
        audioSolutionButton = findViewById(R.id.audio_solution);

        imageCard=findViewById(R.id.card_view1);

        // The solution media buttons and the solution and question cards start hidden; of these,
        // only the question card can become visible again, below.
        imageSolutionButton.setVisibility(View.GONE);
        videoSolutionButton.setVisibility(View.GONE);
        audioSolutionButton.setVisibility(View.GONE);

        solutionCard=findViewById(R.id.card_view_solution);
        questionCard=findViewById(R.id.card_view_question);
        solutionText=findViewById(R.id.text_view_solution);
        imageView = findViewById(R.id.image1);
        solutionCard.setVisibility(View.GONE);
        questionCard.setVisibility(View.GONE);

        detailView1 = findViewById(R.id.textView7);
        detailView2 = findViewById(R.id.textView11);
        detailView3 = findViewById(R.id.textView13);
        detailView4 = findViewById(R.id.textView14);
        detailView5 = findViewById(R.id.textView16);
        detailView6 = findViewById(R.id.textView17);

        if (!imagePath.isEmpty()) {
            imageView.setVisibility(View.VISIBLE);
            imageCard.setVisibility(View.VISIBLE);
            // Glide shows the gray drawable while loading and the facilities drawable if the load
            // fails.
            RequestBuilder glideRequest = Glide
                    .with(Selected_query_details1.this).load(imagePath).error(R.drawable.facilities);
            ((RequestBuilder) glideRequest.placeholder(R.drawable.gray)).into(imageView);
        }

        titleView = findViewById(R.id.editText50);
        cropView = findViewById(R.id.editText51);
        dateView = findViewById(R.id.editText52);
        descriptionView = findViewById(R.id.editText53);
        statusView = findViewById(R.id.editText54);

        descriptionView.setText(description);
        // A null or empty solution shows "Pending"; otherwise the solution text itself fills the
        // status view.
        statusView.setText((solution == null || solution.isEmpty()) ? "Pending" : solution);

        // Copied into a final local so the click listener below captures the path as it stands
        // now.
        final String imagePath = this.imagePath;

        // Disabling the views blocks editing, and the explicit black text keeps them from showing
        // the disabled text colour.
        descriptionView.setEnabled(false);
        statusView.setEnabled(false);

        descriptionView.setTextColor(Color.BLACK);
        statusView.setTextColor(Color.BLACK);

        goToImageButton.setVisibility(View.GONE);
        goToVideoButton.setVisibility(View.GONE);
        goToAudioButton.setVisibility(View.GONE);

        // The go-to-image button is shown only for a non-empty path, so a user tap passes a
        // non-empty image extra.
        if (!imagePath.isEmpty()) {
            questionCard.setVisibility(View.VISIBLE);
            goToImageButton.setVisibility(View.VISIBLE);
        }
        goToImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Selected_query_details1.this, head_image_selected_query.class);
                intent.putExtra("image", imagePath);
                startActivity(intent);
            }
        });





    }

}
