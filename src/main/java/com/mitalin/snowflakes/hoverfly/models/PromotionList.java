/*
 * Holds the vouchers to check plus optional track_data. The constructor sets only promotions, so
 * trackData stays null until it is assigned.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Body of checking which vouchers are eligible.
 */
public class PromotionList {

    public List<Voucher> promotions;

    @SerializedName("track_data")
    public Map<String, Object> trackData;

    public PromotionList(List<Voucher> promotions) {
        this.promotions = promotions;
    }
}
