/*
 * A crop's id and name with a number that may be null.
 */
package com.ai.ai_disc.model;

public final class HealthyCropItem {
    public Integer number;
    public String cropId, cropName;
}
