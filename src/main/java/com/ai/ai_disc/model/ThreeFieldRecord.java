/*
 * Plain holder of three public strings, with no methods.
 */
package com.ai.ai_disc.model;

public final class ThreeFieldRecord {
    public String value1, value2, value3;
}
