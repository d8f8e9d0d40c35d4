package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Suggestions for what the user is typing in search.
 */
public class AutoSuggestionResponse {

    public String query;

    @SerializedName("past_items")
    public List<PastItemSuggestion> pastItems;

    public List<String> keywords;

    @SerializedName("taxon_keywords")
    public List<TaxonSuggestion> taxonKeywords;

    public List<String> corrections;
}
