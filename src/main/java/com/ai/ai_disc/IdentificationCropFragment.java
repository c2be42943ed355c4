/*
 * Shows a set of crop cards, each hidden until the crop list names that crop, and starts the
 * Identify_disease screen for the card tapped. The farmer identifier is read from the fragment
 * arguments in onCreateView, which runs before onViewCreated, so the click handlers set up there
 * already see it. onViewCreated finds the nine cards, hides them, attaches listeners and then
 * reveals cards by crop name. Every tap goes through openDiseaseIdentification, which passes the
 * crop key, a pest or disease type and the farmer identifier as extras.
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ai.ai_disc.model.CropItem;

import java.util.ArrayList;

public class IdentificationCropFragment extends Fragment {

    /**
     * Nine cards. The three maize cards share one crop name and are revealed together.
     */
    CardView maizeModel1Card,maizeModel2Card ,cottonCard,wheatCard,riceCard,tomatoCard,mustardCard,potatoCard, maizePestCard;
    ArrayList<CropItem> crops;
    /**
     * Starts empty and takes whatever the arguments hold under farmerIdentification.
     */
    String farmerIdentification = "" ;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (getArguments() != null) {
            // Bundle.getString returns null when the key is missing, so arguments without this key
            // replace the empty default with null, and null is then passed on as the extra.
            farmerIdentification = getArguments().getString("farmerIdentification");
        }

        return inflater.inflate(R.layout.fragment_identification_crop_fragment, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        maizeModel1Card = view.findViewById(R.id.maize_model1_card);
        maizeModel2Card = view.findViewById(R.id.maize_model2_card);
        cottonCard = view.findViewById(R.id.cotton_card);
        wheatCard = view.findViewById(R.id.wheat_card);
        riceCard = view.findViewById(R.id.rice_card);
        tomatoCard = view.findViewById(R.id.tomato_card);
        mustardCard= view.findViewById(R.id.mustard_card);
        potatoCard = view.findViewById(R.id.potato_card);
        maizePestCard = view.findViewById(R.id.maize_pest_card);

        // Hiding every card first means only crops matched in the loop below end up visible. A
        // card whose crop never appears stays GONE and so cannot be tapped.
        maizeModel1Card.setVisibility(View.GONE);
        maizeModel2Card.setVisibility(View.GONE);
        cottonCard.setVisibility(View.GONE);
        wheatCard.setVisibility(View.GONE);
        riceCard.setVisibility(View.GONE);
        tomatoCard.setVisibility(View.GONE);
        mustardCard.setVisibility(View.GONE);
        potatoCard.setVisibility(View.GONE);
        maizePestCard.setVisibility(View.GONE);

        // Each key passed here becomes the crop extra sent to the next screen. Only maize_pest
        // changes the type extra.
        maizePestCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiseaseIdentification("maize_pest");
            }
        });
        maizeModel1Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiseaseIdentification("maize_model1");
            }
        });
        maizeModel2Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiseaseIdentification("maize_model2");
            }
        });
        cottonCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiseaseIdentification("cotton");
            }
        });
        wheatCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiseaseIdentification("wheat");
            }
        });
        riceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiseaseIdentification("rice");
            }
        });
        tomatoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiseaseIdentification("tomato");
            }
        });
        mustardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiseaseIdentification("mustard");
            }
        });
        potatoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiseaseIdentification("potato");
            }
        });

        // Each crop name is compared ignoring case, so Maize or MAIZE also match. A name repeated
        // in the list just sets the same cards visible again, and a name matching no branch shows
        // nothing.
        for (int i = 0; i < crops.size(); i++) {
            CropItem cropInfo = crops.get(i);
            Log.d("Identification_crop_fra", "onViewCreated: "+cropInfo.cropName);
            // A single maize entry reveals three cards: both models and the pest card.
            if (cropInfo.cropName.equalsIgnoreCase("maize")) {
                maizeModel1Card.setVisibility(View.VISIBLE);
                maizeModel2Card.setVisibility(View.VISIBLE);
                maizePestCard.setVisibility(View.VISIBLE);
            }
            if (cropInfo.cropName.equalsIgnoreCase("cotton")) cottonCard.setVisibility(View.VISIBLE);
            if (cropInfo.cropName.equalsIgnoreCase("wheat")) wheatCard.setVisibility(View.VISIBLE);
            if (cropInfo.cropName.equalsIgnoreCase("rice")) riceCard.setVisibility(View.VISIBLE);
            if (cropInfo.cropName.equalsIgnoreCase("tomato")) tomatoCard.setVisibility(View.VISIBLE);
            if (cropInfo.cropName.equalsIgnoreCase("mustard")) mustardCard.setVisibility(View.VISIBLE);
            if (cropInfo.cropName.equalsIgnoreCase("potato")) potatoCard.setVisibility(View.VISIBLE);
        }
    }

    public final void openDiseaseIdentification(String crop){
        Intent intent = new Intent(getContext(), Identify_disease.class);

        intent.putExtra("crop", crop);
        // Only the exact key maize_pest gives type pest. For example, cotton or maize_model1 gives
        // disease.
        intent.putExtra("type", crop.equals("maize_pest") ? "pest" : "disease");
        intent.putExtra("farmerIdentification", farmerIdentification);

        startActivity(intent);
    }

}
