package com.mitalin.model.payload;

/**
 * What the loyalty page is opened with.
 */
public class LoyaltyToWebPayload {

    public String username;

    public Long userId;

    public String vipPhoneNumber;

    public long loadTime;

    public LoyaltyStockLocationPayLoad stockLocationPayLoad;

    public LoyaltyToWebPayload() {
    }
}
