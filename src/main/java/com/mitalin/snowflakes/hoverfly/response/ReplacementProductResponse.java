package com.mitalin.snowflakes.hoverfly.response;

import com.mitalin.snowflakes.hoverfly.models.Product;

import java.util.List;

/**
 * Products that can replace an item.
 */
public class ReplacementProductResponse {

    public List<Product> products;
}
