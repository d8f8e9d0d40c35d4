/*
 * Holds a supplier section, its supplier list and a view-more flag, all set once in the
 * constructor.
 */
package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.SupplierSection;
import java.util.List;

/**
 * A home section of suppliers and whether it ends with a view-more tile.
 */
public class SupplierSectionPayload {

    private SupplierSection supplierSection;

    private List<Supplier> supplierList;

    private boolean hasViewMoreTiles;

    public SupplierSectionPayload(SupplierSection supplierSection, List<Supplier> supplierList, boolean hasViewMoreTiles) {
        this.supplierSection = supplierSection;
        this.supplierList = supplierList;
        this.hasViewMoreTiles = hasViewMoreTiles;
    }

    public SupplierSection getSupplierSection() {
        return supplierSection;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<Supplier> getSupplierList() {
        return supplierList;
    }

    /**
     * hasViewMoreTiles and isHasViewMoreTiles read the same field, so the two always agree; either
     * one can be called.
     */
    public boolean hasViewMoreTiles() {
        return hasViewMoreTiles;
    }

    public boolean isHasViewMoreTiles() {
        return hasViewMoreTiles;
    }

}
