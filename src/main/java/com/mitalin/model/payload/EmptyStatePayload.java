/*
 * Three display values fixed at construction and read through getters. The title is held as a
 * String, while the subtitle and picture are int values, so the two texts arrive in different
 * forms.
 */
package com.mitalin.model.payload;

/**
 * An empty state: its title, subtitle and picture.
 */
public class EmptyStatePayload {

    private String titleStringResId;

    private int subTitleStringResId;

    private int emptyDrawableResId;

    public EmptyStatePayload(String titleStringResId, int subTitleStringResId, int emptyDrawableResId) {
        this.titleStringResId = titleStringResId;
        this.subTitleStringResId = subTitleStringResId;
        this.emptyDrawableResId = emptyDrawableResId;
    }

    public String getTitleStringResId() {
        return titleStringResId;
    }

    public int getSubTitleStringResId() {
        return subTitleStringResId;
    }

    public int getEmptyDrawableResId() {
        return emptyDrawableResId;
    }
}
