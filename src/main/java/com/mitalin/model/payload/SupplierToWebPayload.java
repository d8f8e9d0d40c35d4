package com.mitalin.model.payload;

/**
 * A supplier as the web category page takes it.
 */
public class SupplierToWebPayload {

    public long remoteId;

    public String name;

    public String photo;

    public String squarePhoto;

    public String squareBackground;

    public String supplierType;

    public long stockLocationId;

    public int clientDisplayPriority;

    public SupplierToWebPayload() {
    }
}
