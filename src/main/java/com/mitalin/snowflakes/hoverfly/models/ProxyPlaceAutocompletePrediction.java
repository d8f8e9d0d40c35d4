/*
 * Gson maps one autocomplete prediction from JSON, binding snake_case keys through
 * @SerializedName. The nested class holds the prediction's main and secondary text.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A place predicted while typing (proxy/place/autocomplete).
 */
public class ProxyPlaceAutocompletePrediction {

    @SerializedName("place_id")
    public String placeId;

    public String description;

    @SerializedName("structured_formatting")
    public StructureFormatting structuredFormatting;

    public static class StructureFormatting {

        @SerializedName("main_text")
        public String mainText;

        @SerializedName("secondary_text")
        public String secondaryText;
    }
}
