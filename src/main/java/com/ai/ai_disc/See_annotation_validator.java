/*
 * Overrides only the three hooks See_annotation calls from onCreate and loadAnnotations; the image
 * load, request and parsing are inherited.
 */
package com.ai.ai_disc;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The annotations stored for one image (extras "url" and "image_id", from ImageAdapter and
 * ImageStatusAdapter, the validator's image lists): See_annotation's screen with a layout that has
 * no progress bar, a loading text in its head line, and AnnotationAdapter for the rows.
 */
public class See_annotation_validator extends See_annotation {

    @Override
    int layout() {
        return R.layout.activity_see_annotation_validator;
    }

    @Override
    void showLoading(boolean loading) {
        // Emptying head on false works because the base class calls showLoading(false) before
        // writing its count or error text.
        head.setText(loading ? "Loading annotations..." : "");
    }

    @Override
    RecyclerView.Adapter adapter(Bitmap image) {
        return new AnnotationAdapter(this, x1, y1, x2, y2, x3, y3, x4, y4, image, messages);
    }
}
