/*
 * Holds one submitted query's text, crop, id, image URL, status, date, category and description.
 */
package com.ai.ai_disc.Farmer;

public final class QueryEntry {
    String queryText;
    String cropName;
    String queryId;
    String imageUrl;
    String status;
    String createdDate;
    String category;
    String description;
}
