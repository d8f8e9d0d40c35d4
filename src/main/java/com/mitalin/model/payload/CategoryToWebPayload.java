/*
 * A mutable bean built by the empty constructor and filled through setters. Every field is null
 * until its setter runs, so a reader must handle a null category, source or supplier list.
 */
package com.mitalin.model.payload;

import java.util.ArrayList;

/**
 * What the web category page is opened with: the category, where from and the suppliers.
 */
public class CategoryToWebPayload {

    private String categoryName;

    private String source;

    /**
     * Typed as ArrayList, so the setter takes only that concrete type; the getter returns the
     * stored list itself, and edits through it change this payload.
     */
    private ArrayList<SupplierToWebPayload> supplierToWebPayloads;

    public CategoryToWebPayload() {
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public ArrayList<SupplierToWebPayload> getSupplierToWebPayloads() {
        return supplierToWebPayloads;
    }

    public void setSupplierToWebPayloads(ArrayList<SupplierToWebPayload> supplierToWebPayloads) {
        this.supplierToWebPayloads = supplierToWebPayloads;
    }
}
