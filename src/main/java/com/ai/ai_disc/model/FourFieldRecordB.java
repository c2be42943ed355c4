/*
 * Same four public strings as FourFieldRecordA, declared as a separate type.
 */
package com.ai.ai_disc.model;

public final class FourFieldRecordB {
    public String value1;
    public String value2;
    public String value3;
    public String value4;
}
