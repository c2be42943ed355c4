/*
 * A disease's id and name with a count that may be null.
 */
package com.ai.ai_disc.model;

public final class DiseaseItem {
    public String diseaseId;
    public String diseaseName;
    public Integer count;
}
