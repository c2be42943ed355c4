/*
 * Carries the parsed RecordItem list that the image record view models publish.
 */
package com.ai.ai_disc.model;

import com.ai.ai_disc.RecordItem;

import java.util.List;

public final class ImageRecordList {
    public List<RecordItem> records;
}
