/*
 * Plain holder of two public strings, with no behaviour.
 */
package com.ai.ai_disc.model;

public final class TwoFieldRecordA {
    public String value1, value2;
}
