package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.Photo;
import com.mitalin.snowflakes.hoverfly.models.Variant;

import java.util.List;

/**
 * A recipe with the variants it needs.
 */
public class RecipeDetailResponse {

    @SerializedName("id")
    public long remoteId;

    public String name;

    public Photo photo;

    @SerializedName("display_difficulty")
    public String displayDifficulty;

    @SerializedName("display_serving_portion")
    public String displayServingPortion;

    @SerializedName("display_time_to_cook")
    public String displayTimeToCook;

    public List<Variant> variants;
}
