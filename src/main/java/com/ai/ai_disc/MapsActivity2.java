package com.ai.ai_disc;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Puts one marker on the map for each coordinate pair held by LocationHolder, once the map is
 * ready.
 */
public class MapsActivity2 extends FragmentActivity implements OnMapReadyCallback
{

    private GoogleMap map;
    ArrayList<String> latitudes,longitudes;
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        map = googleMap;
        Log.i("MapsActivity2", "onMapReady: list: "+longitudes.size());
        // Latitudes and longitudes are paired by index, so latitudes must be at least as long as
        // longitudes. Entries with an empty latitude or longitude are skipped. The camera moves with each
        // marker, so it ends on the last valid pair.
        for (int i=0;i<longitudes.size();i++)
        {
            if (longitudes.get(i).isEmpty()||latitudes.get(i).isEmpty())
            {


            }
            else
            {
                Log.i("MapsActivity2", "onMapReady: inside  latitude:"+latitudes.get(i));
                Log.i("MapsActivity2", "onMapReady: inside  longitude:"+longitudes.get(i));
                // Double.valueOf throws NumberFormatException on text that is not a number.
                LatLng latLng = new LatLng(Double.valueOf(latitudes.get(i)),Double.valueOf(longitudes.get(i)));
                map.addMarker(new MarkerOptions().position(latLng).title("Marker "));
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps2);
        // Both lists are read before getMapAsync, so onMapReady sees whatever the holder held at
        // creation.
        latitudes = LocationHolder.getInstance().latitudes;
        longitudes = LocationHolder.getInstance().longitudes;
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }
}
