/*
 * Holds one cart copy between two stock locations: source and target stores, the target order
 * number, per-product quantities and an availability figure, all fixed by the constructor and read
 * through getters. The map is kept by reference, so whoever built it can still change what
 * getProductQuantityMap returns.
 */
package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import java.util.Map;

/**
 * A cart copied to another store: the stores, the target cart, the quantity of each product and how much of the cart the target store has.
 */
public class CopyCartPayload {

    private StockLocation stockLocationSource;

    private StockLocation stockLocationTarget;

    private String orderNumber;

    /**
     * Products are the map keys, so lookups rely on Product's equals and hashCode; a product that
     * is not in the map gives null from get, not 0.
     */
    private Map<Product, Integer> productQuantityMap;

    /**
     * Kept exactly as passed; this class does not clamp it, so 0, 100 or 150 are all stored as
     * given.
     */
    private int availabilityPercentage;

    public CopyCartPayload(StockLocation stockLocationSource, StockLocation stockLocationTarget, String orderNumber, Map<Product, Integer> productQuantityMap, int availabilityPercentage) {
        this.stockLocationSource = stockLocationSource;
        this.stockLocationTarget = stockLocationTarget;
        this.orderNumber = orderNumber;
        this.productQuantityMap = productQuantityMap;
        this.availabilityPercentage = availabilityPercentage;
    }

    public StockLocation getStockLocationSource() {
        return stockLocationSource;
    }

    public StockLocation getStockLocationTarget() {
        return stockLocationTarget;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Map<Product, Integer> getProductQuantityMap() {
        return productQuantityMap;
    }

    public int getAvailabilityPercentage() {
        return availabilityPercentage;
    }
}
