package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.Delete;

/**
 * A store's own rank for one taxon (taxon_preferences); ranked taxons are listed first.
 */
public class TaxonRank extends BaseParcel {

    public Long id;

    @SerializedName("taxon_id")
    public Long taxonId;

    public int rank;

    public Long rankStockLocationId;

    public static void deleteAll() {
        new Delete().from(TaxonRank.class).execute();
    }
}
