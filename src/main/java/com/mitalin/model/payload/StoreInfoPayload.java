/*
 * Holds a stock location's id, name and image string, all set once in the constructor.
 */
package com.mitalin.model.payload;

/**
 * The store a list or product is shown for.
 */
public class StoreInfoPayload {

    /**
     * A boxed Long, so the id may be null; unboxing the getter's result into a long would then
     * throw a NullPointerException.
     */
    private Long stockLocationId;

    private String stockLocationName;

    private String stockLocationImage;

    public StoreInfoPayload(Long stockLocationId, String stockLocationName, String stockLocationImage) {
        this.stockLocationId = stockLocationId;
        this.stockLocationName = stockLocationName;
        this.stockLocationImage = stockLocationImage;
    }

    public Long getStockLocationId() {
        return stockLocationId;
    }

    public String getStockLocationName() {
        return stockLocationName;
    }

    public String getStockLocationImage() {
        return stockLocationImage;
    }
}
