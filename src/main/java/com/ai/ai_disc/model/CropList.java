/*
 * Wraps crop items, which Gson reads from the JSON key list.
 */
package com.ai.ai_disc.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CropList {
    @SerializedName("list")
    public List<CropItem> crops;
}
