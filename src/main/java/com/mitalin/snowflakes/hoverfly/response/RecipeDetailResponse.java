package com.mitalin.snowflakes.hoverfly.response;

import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.models.Variant;

import java.util.List;

/**
 * A recipe with the variants it needs.
 */
public class RecipeDetailResponse extends RecipeListItem {

    public List<Variant> variants;
}
