/*
 * Holds the stock location ids something is limited to, plus a match policy, from JSON, and checks
 * eligibility against those ids. A null or empty id list allows every location; otherwise a
 * location passes only if its id appears in the list.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockLocationsDetail extends BaseParcel {
    @SerializedName("stock_locations") public List<Long> stockLocationIds;
    @SerializedName("match_policy") public String matchPolicy;

    public boolean isEligible(long stockLocationId) {
        if (stockLocationIds == null || stockLocationIds.isEmpty()) {
            return true;
        } else {
            // The long is boxed to a Long, so contains compares by value against the Long entries.
            return stockLocationIds.contains(stockLocationId);
        }
    }

    public boolean isEligible(List<StockLocation> stockLocations) {
        if (stockLocationIds == null || stockLocationIds.isEmpty()) {
            return true;
        } else {
            // One listed location is enough; once the id list is non-empty, an empty
            // stockLocations list returns false.
            for (StockLocation stockLocation : stockLocations) {
                if (stockLocationIds.contains(stockLocation.remoteId)) {
                    return true;
                }
            }
        }

        return false;
    }
}
