/*
 * One crop entry; SerializedName maps each field to its snake_case JSON key for Gson.
 */
package com.ai.ai_disc.model;

import com.google.gson.annotations.SerializedName;

public final class CropItem {
    @SerializedName("crop_id")
    public String cropId;
    @SerializedName("image_number")
    public String imageNumber;
    @SerializedName("crop_name")
    public String cropName;
}
