/*
 * Holds a nullable Integer number and two public strings.
 */
package com.ai.ai_disc.model;

public final class NumberedRecordA {
    public Integer number;
    public String value2, value3;
}
