/*
 * An insect's id and name with a number that may be null.
 */
package com.ai.ai_disc.model;

public final class InsectItem {
    public Integer number;
    public String insectId, insectName;
}
