/*
 * Pairs a page of products with optional promises. The one-argument constructor leaves promises
 * null, so getPromises returns null, not an empty list, for pages built that way. Both lists are
 * stored by reference.
 */
package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Promise;
import java.util.List;

/**
 * A page of products and the category promises shown above them.
 */
public class ProductListPayload {

    private List<Product> products;

    private List<Promise> promises;

    public ProductListPayload(List<Product> products) {
        this.products = products;
    }

    public ProductListPayload(List<Product> products, List<Promise> promises) {
        this.products = products;
        this.promises = promises;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<Promise> getPromises() {
        return promises;
    }
}
