package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.TaxonRank;

import java.util.ArrayList;
import java.util.List;

/**
 * A store's own taxon ranks (taxon_preferences). saveAll replaces the stored ranks.
 */
public class TaxonRankResponse {

    @SerializedName("taxon_preferences")
    public List<TaxonRank> taxonRanks;

    /**
     * Stores the ranks for the store, after deleting every stored rank, before it returns them.
     */
    public List<TaxonRank> saveAll(Long stockLocationId) {
        TaxonRank.deleteAll();
        List<BaseParcel> toSave = new ArrayList<>();
        if (taxonRanks != null) {
            for (TaxonRank rank : taxonRanks) {
                rank.rankStockLocationId = stockLocationId;
                toSave.add(rank);
            }
        }
        BaseParcel.addAll(toSave).blockingFirst();
        return taxonRanks;
    }
}
