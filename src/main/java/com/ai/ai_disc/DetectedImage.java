/*
 * Holds one identified image's record as plain public strings. Nothing here parses or checks the
 * values.
 */
package com.ai.ai_disc;

public final class DetectedImage {
    public String id;
    public String imageName;
    public String imageInfo;
    public String diseaseName;
    public String diseaseId;
    public String userId;
    public String cropName;
    public String timestamp;
    public String diseaseByUser;
    public String severityByUser;
    public String model;
    public String severityByUserWords;
}
