package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * The rank of a supplier for the user.
 */
public class SupplierRank {

    @SerializedName("supplier_id")
    public long supplierId;

    public int rank;
}
