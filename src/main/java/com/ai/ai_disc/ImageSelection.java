/*
 * One eagerly created instance holds the id in a public field. Nothing resets it, so a reader gets
 * the last id written, or an empty string if nothing was written yet.
 */
package com.ai.ai_disc;

/**
 * The record chosen in a list, handed to the next screen (image lists, upload) instead of an
 * intent extra. Set before startActivity; the target reads it in onCreate.
 */
public final class ImageSelection {

    private static final ImageSelection INSTANCE = new ImageSelection();

    public String recordId = "";

    public static ImageSelection getInstance() {
        return INSTANCE;
    }
}
