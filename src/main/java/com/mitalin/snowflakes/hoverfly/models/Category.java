package com.mitalin.snowflakes.hoverfly.models;

/**
 * What a product list can be opened on: a taxon or a product type.
 */
public interface Category {

    Long getTaxonId();
}
