/*
 * An identification outcome in public fields: status flags, disease texts, image path and float
 * box coordinates.
 */
package com.ai.ai_disc.model;

public final class IdentificationResult {
    public boolean success;
    public String disease;
    public boolean expertOpinion;
    public boolean diseaseStatus;
    public String imagePath;
    public String userDisease;
    public boolean boxStatus;
    public float x1, y1, x2, y2;
}
