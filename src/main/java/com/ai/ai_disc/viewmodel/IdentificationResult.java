/*
 * Shares its simple name with model.IdentificationResult but is a separate class with integer box
 * coordinates; imports decide which is used.
 */
package com.ai.ai_disc.viewmodel;

public final class IdentificationResult {
    public boolean resultStatus;
    public String message;
    public String result;
    public boolean hasModel;
    public boolean hasBox;
    public int x1, y1, x2, y2;
    public boolean isError;
    public String diseaseName;
    public String imageUri;
}
