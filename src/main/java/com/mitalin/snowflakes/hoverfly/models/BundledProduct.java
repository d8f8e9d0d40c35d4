package com.mitalin.snowflakes.hoverfly.models;

import java.util.List;

/**
 * The products of one part of a bundle promotion and how many of them it takes.
 */
public class BundledProduct {

    public int quantity;

    public List<Product> products;
}
