/*
 * Parsed upload reply: an error flag and the uploaded image count kept as text.
 */
package com.ai.ai_disc.model;

public final class UploadCountResponse {
    public boolean hasError;
    public String totalUploadedImageCount;
}
