package com.ai.ai_disc;

import java.util.ArrayList;

/**
 * The coordinates of a record list, index-aligned, handed to MapsActivity2.
 */
public final class LocationHolder {

    private static final LocationHolder INSTANCE = new LocationHolder();

    public ArrayList<String> latitudes = new ArrayList<>();
    public ArrayList<String> longitudes = new ArrayList<>();

    public static LocationHolder getInstance() {
        return INSTANCE;
    }
}
