/*
 * Plain holder whose four public string fields stay null until a caller sets them.
 */
package com.ai.ai_disc;

/**
 * One image of a record: its id, URL (image_path or image_address), status and timestamp.
 */
public final class ImageItem {
    public String id, imageUrl, status, timestamp;
}
