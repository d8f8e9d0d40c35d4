/*
 * Gson fills the taxons list from the JSON key of the same name.
 */
package com.mitalin.models;

import com.mitalin.snowflakes.hoverfly.models.Taxon;

import java.util.List;

/**
 * A store's taxons.
 */
public class TaxonomyResponse {

    public List<Taxon> taxons;
}
