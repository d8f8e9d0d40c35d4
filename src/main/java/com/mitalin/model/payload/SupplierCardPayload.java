package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.Supplier;

/**
 * A supplier card of a home section and how the section shows it.
 */
public class SupplierCardPayload {

    private Supplier supplier;

    private String displayType;

    private String name;

    public SupplierCardPayload(Supplier supplier, String displayType, String name) {
        this.supplier = supplier;
        this.displayType = displayType;
        this.name = name;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getSectionName() {
        return name;
    }
}
