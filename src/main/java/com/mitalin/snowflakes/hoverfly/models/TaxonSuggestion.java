package com.mitalin.snowflakes.hoverfly.models;

/**
 * A keyword suggested inside a category.
 */
public class TaxonSuggestion {

    public String keyword;

    public Taxon taxon;
}
