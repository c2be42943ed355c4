/*
 * Parsed count reply: an error flag and the record count kept as text.
 */
package com.ai.ai_disc.model;

public final class RecordCountResponse {
    public boolean hasError;
    public String totalRecordCount;
}
