package com.mitalin.model.payload;

/**
 * The supplier of the store as the loyalty page takes it.
 */
public class LoyaltySupplierPayload {

    public long remoteId;

    public String name;

    public LoyaltySupplierPayload() {
    }
}
