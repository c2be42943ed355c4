/*
 * Two public strings, laid out the same as TwoFieldRecordA.
 */
package com.ai.ai_disc.model;

public final class TwoFieldRecordB {
    public String value1, value2;
}
