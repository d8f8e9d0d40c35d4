/*
 * Builds a product-list event carrying a screen name, a category and a list of per-product maps.
 * The setters skip missing values and return their argument. setProductsFromList converts raw
 * products with ProductParams.fromProducts before storing them.
 */
package com.mitalin.tracking.events;

import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.util.NullSafeUtils;

import java.util.List;

public class ProductListEvent extends BaseEventParams {

    public ProductListEvent() {
        super();
    }

    /**
     * A null screen name leaves screen_name unset.
     */
    public ProductListEvent(String screenName) {
        super();
        setScreenName(screenName);
    }

    private void putCategory(String category) {
        put("category", category);
    }
    private void putProducts(List products) {
        put("products", products);
    }
    private void putScreenName(String screenName) {
        put("screen_name", screenName);
    }

    public String setScreenName(String screenName) {
        NullSafeUtils.consumeIfPresent(
                screenName,
                this::putScreenName
        );
        return screenName;
    }

    public String setCategory(String category1) {
        NullSafeUtils.consumeIfPresent(
                category1,
                this::putCategory
        );
        return category1;
    }

    public List<ProductParams> setProducts(List<ProductParams> products) {
        NullSafeUtils.consumeIfPresent(
                products,
                this::putProducts
        );
        return products;
    }

    /**
     * A null products list becomes an empty list, so products is still written as an empty list,
     * and that same list is returned.
     */
    public List<ProductParams> setProductsFromList(List<Product> products) {
        List<ProductParams> temp = ProductParams.fromProducts(products);
        setProducts(temp);
        return temp;
    }
}
