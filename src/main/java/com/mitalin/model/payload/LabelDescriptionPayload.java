package com.mitalin.model.payload;

/**
 * A label, its description and icon in the product information.
 */
public class LabelDescriptionPayload {

    public String label;

    public String description;

    public int icon;

    public LabelDescriptionPayload() {
    }
}
