/*
 * Crop picker for disease identification. onCreate builds a two-column grid of 30 crops from two
 * parallel arrays, label and icon at the same index. A tap is mapped by position to a crop key,
 * and openIdentifier sends that key with the farmerIdentification value to
 * Farmer_Disease_identifier_pest_Identifier_Activity. Position ties the arrays and the switch
 * together, so adding or reordering a crop means editing cropImages, cropNames and the matching
 * case together.
 */
package com.ai.ai_disc.Farmer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.Login;
import com.ai.ai_disc.LogoutHelper;
import com.ai.ai_disc.R;

import java.util.ArrayList;

public class Farmer_DiseasIdentifier_profile1 extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    RecyclerView cropGrid;
    DashboardAdapter cropAdapter;
    /**
     * cropImages and cropNames both hold 30 entries; entry i of one belongs with entry i of the
     * other and with case i of the switch.
     */
    private final int[] cropImages = {R.drawable.maize, R.drawable.cotton, R.drawable.wheat, R.drawable.rice, R.drawable.tomato, R.drawable.mustard, R.drawable.mandarin, R.drawable.grapes, R.drawable.soyabean, R.drawable.chickpeas, R.drawable.peanut, R.drawable.datepalm, R.drawable.coriander, R.drawable.chilli, R.drawable.fenugreek, R.drawable.kingchilli, R.drawable.pich, R.drawable.greengram, R.drawable.cucurbits, R.drawable.assamlemon, R.drawable.lentil, R.drawable.mothbean, R.drawable.okra, R.drawable.clusterbean, R.drawable.walnut, R.drawable.apple, R.drawable.citruskinnow, R.drawable.opiumpoppy, R.drawable.sugercane, R.drawable.cowpea};
    private final String[] cropNames = {"Maize", "Cotton", "Wheat", "Rice", "Tomato", "Mustard", "Citrus Mandarin", "Grapes", "Soybean", "ChickPea","Groundnut","Date Palm","Coriander","Chilli","Fenugreek","King chilli","Peach","Greengram","Cucurbits","Assam lemon","Lentil","Mothbean","Okra","Clusterbean","Walnut","Apple","Citrus Kinnow","Opiumpoppy","Sugercane","Cowpea"};
    /**
     * Replaced in onCreate by the incoming extra, which is null if the key is absent.
     */
    String farmerIdentification = "";

    /**
     * Both selection callbacks have empty bodies, so selection events do nothing here.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Both extras go on every launch; the receiving screen gets the key chosen in the switch, not
     * the label shown.
     */
    public final void openIdentifier(String crop) {
        Intent intent = new Intent(this, Farmer_Disease_identifier_pest_Identifier_Activity.class);
        intent.putExtra("crop", crop);
        intent.putExtra("farmerIdentification", this.farmerIdentification);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_farmer_diseas_identifier_profile1);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The toolbar was just installed, so getSupportActionBar() is non-null; the up arrow
        // arrives as android.R.id.home and finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getExtras() is null if the activity is started without extras, and this line then
        // throws; FarmerProfileActivity always supplies them.
        this.farmerIdentification = getIntent().getExtras().getString("farmerIdentification");
        this.cropGrid = (RecyclerView) findViewById(R.id.recyclerView);
        this.cropGrid.setHasFixedSize(true);
        // Two columns: the 30 items make 15 rows.
        this.cropGrid.setLayoutManager(new GridLayoutManager(this, 2));
        ArrayList<GridItem> gridItems = new ArrayList<>();
        // The loop bound comes from cropNames alone, so a longer cropNames than cropImages would
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < this.cropNames.length; i++) {
            GridItem gridItem = new GridItem();
            gridItem.title = this.cropNames[i];
            gridItem.iconResId = this.cropImages[i];
            gridItems.add(gridItem);
        }
        this.cropAdapter = new DashboardAdapter(this, gridItems);
        this.cropGrid.setAdapter(this.cropAdapter);
        // The switch maps the tapped position to a fixed crop key that does not always equal the
        // grid label.
        this.cropGrid.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                switch (position) {
                    case 0:
                        // Position 0 shows "Maize" but sends "maize_model1".
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("maize_model1");
                        return;
                    case 1:
                        // Positions 1 to 13 send lowercase keys; position 6 sends "citus_mandarin"
                        // instead of its label.
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("cotton");
                        return;
                    case 2:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("wheat");
                        return;
                    case 3:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("rice");
                        return;
                    case 4:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("tomato");
                        return;
                    case 5:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("mustard");
                        return;
                    case 6:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("citus_mandarin");
                        return;
                    case 7:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("grapes");
                        return;
                    case 8:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("soybean");
                        return;
                    case 9:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("chickpea");
                        return;
                    case 10:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("groundnut");
                        return;
                    case 11:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("datepalm");
                        return;
                    case 12:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("coriander");
                        return;
                    case 13:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("chilli");
                        return;
                    case 14:
                        // From position 14 to 29 the key is the label exactly as shown, capitals
                        // and spaces included, e.g. "King chilli".
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Fenugreek");
                        return;
                    case 15:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("King chilli");
                        return;
                    case 16:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Peach");
                        return;
                    case 17:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Greengram");
                        return;
                    case 18:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Cucurbits");
                        return;
                    case 19:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Assam lemon");
                        return;
                    case 20:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Lentil");
                        return;
                    case 21:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Mothbean");
                        return;
                    case 22:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Okra");
                        return;
                    case 23:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Clusterbean");
                        return;
                    case 24:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Walnut");
                        return;
                    case 25:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Apple");
                        return;
                    case 26:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Citrus Kinnow");
                        return;
                    case 27:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Opiumpoppy");
                        return;
                    case 28:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Sugercane");
                        return;
                    case 29:
                        Farmer_DiseasIdentifier_profile1.this.openIdentifier("Cowpea");
                        return;
                    // Any position outside 0 to 29 does nothing.
                    default:
                        return;
                }
            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu1, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.logout) {
            // Same logout order as the profile screen: Login starts, this activity finishes, then
            // the logout helper runs.
            startActivity(new Intent(this, Login.class));
            finish();
            LogoutHelper.logout(this);
        }
        return true;
    }
}
