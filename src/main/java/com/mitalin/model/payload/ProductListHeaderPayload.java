package com.mitalin.model.payload;

/**
 * The header of a product list: how many products and the category name.
 */
public class ProductListHeaderPayload {

    private Integer totalCount;

    private String category;

    public ProductListHeaderPayload(Integer totalCount, String category) {
        this.totalCount = totalCount;
        this.category = category;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public String getCategory() {
        return category;
    }
}
