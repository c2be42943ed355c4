/*
 * Holds a query's text, reply, solution, crop, id, image URL, status, date and category.
 */
package com.ai.ai_disc.Farmer;

public final class QueryItem {
    String queryText;
    String reply;
    String cropName;
    String queryId;
    String imageUrl;
    String status;
    String createdDate;
    String category;
    String solution;
}
