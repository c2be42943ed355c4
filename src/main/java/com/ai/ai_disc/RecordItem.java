/*
 * Plain holder of public fields, all strings except imageCount. Nothing checks or converts them,
 * so latitude and longitude stay text, exactly as received.
 */
package com.ai.ai_disc;

/**
 * One geo-tagged image record from an image_record_list reply. imageCount is the length of the
 * record's image_record array; cropName, diseaseName and partName come from the reply's name keys.
 */
public final class RecordItem {
    public String id, imageType, cropId, diseaseId, affectedPartId, timestamp, latitude, longitude, status;
    public String insectName, stageName;
    public String soilType, location, plantGrowthStage, severityLevel, plantPart, temperature, irrigation, humidity, plantUniqueId, variety, dateSowing;
    public String cropName, diseaseName, partName;
    public int imageCount;
}
