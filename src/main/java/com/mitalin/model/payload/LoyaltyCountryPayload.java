package com.mitalin.model.payload;

/**
 * The country of the store as the loyalty page takes it.
 */
public class LoyaltyCountryPayload {

    public String isoName;

    public LoyaltyCountryPayload() {
    }
}
