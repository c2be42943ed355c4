/*
 * Two public strings, declared one per line, with no methods.
 */
package com.ai.ai_disc.model;

public final class TwoFieldRecordC {
    public String value1;
    public String value2;
}
