package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The suppliers ranked for the user.
 */
public class SupplierRankResponse {

    @SerializedName("supplier_ranks")
    public List<SupplierRank> supplierRanks;
}
