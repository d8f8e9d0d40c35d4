/*
 * Request body that nests the donation value under donation_amount.donation. The inner object is
 * created up front, so callers only need to set its field.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PATCH v3/checkouts/{n}/donation.
 */
public class DonationPostBody {

    @SerializedName("donation_amount")
    public DonationAmount donationAmount = new DonationAmount();

    public static class DonationAmount {
        public Integer donation;
    }
}
