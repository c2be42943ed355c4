/*
 * Shows a single image whose path arrives as the "image" intent extra, loaded with Glide.
 */
package com.ai.ai_disc.Farmer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ai.ai_disc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class head_image_selected_query extends androidx.appcompat.app.AppCompatActivity {

    ImageView imageView;
    String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_image_selected_query);
        setTitle("AI-DISC");
        Bundle extras = getIntent().getExtras();
        imagePath = extras.getString("image");
        imageView = findViewById(R.id.image1);
        // Hidden first so an empty path leaves nothing on screen; a missing extra leaves imagePath
        // null, and isEmpty() then throws.
        imageView.setVisibility(View.GONE);
        if(!imagePath.isEmpty()) {
            imageView.setVisibility(View.VISIBLE);

            // The gray placeholder shows during loading, and the facilities drawable replaces it
            // if the load fails.
            RequestBuilder glideRequest = Glide
                    .with(head_image_selected_query.this).load(imagePath).error(R.drawable.facilities);
            ((RequestBuilder) glideRequest
                    .placeholder(R.drawable.gray))
                    .into(imageView);
        }

    }
}
