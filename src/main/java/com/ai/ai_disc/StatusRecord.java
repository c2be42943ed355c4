/*
 * A status and its uploaded-image count, both kept as text.
 */
package com.ai.ai_disc;

public final class StatusRecord {
    public String imageUploaded;
    public String status;
}
