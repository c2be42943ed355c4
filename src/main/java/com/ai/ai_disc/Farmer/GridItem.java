/*
 * Holds one grid tile's title, subtitle and drawable resource id for the adapters.
 */
package com.ai.ai_disc.Farmer;

public final class GridItem {

    String title;
    String subtitle;
    int iconResId;
}
