package com.mitalin.model.payload;

/**
 * The store as the loyalty page takes it.
 */
public class LoyaltyStockLocationPayLoad {

    public long remoteId;

    public String name;

    public String city;

    public LoyaltyCountryPayload countryPayload;

    public LoyaltySupplierPayload supplierPayload;

    public LoyaltyStockLocationPayLoad() {
    }
}
