/*
 * Pairs a list of taxons with a category name. The two-argument constructor stores the list
 * reference as given and getTaxons returns that same list, while the no-arg constructor leaves
 * both fields null.
 */
package com.mitalin.snowflakes.hoverfly.models;

import java.util.List;

/**
 * Categories related to a product, under their parent's name.
 */
public class RelatedCategoriesPayload {

    public List<Taxon> taxons;

    public String categoryName;

    public RelatedCategoriesPayload() {
    }

    public RelatedCategoriesPayload(List<Taxon> taxons, String categoryName) {
        this.taxons = taxons;
        this.categoryName = categoryName;
    }

    public List<Taxon> getTaxons() {
        return taxons;
    }
}
