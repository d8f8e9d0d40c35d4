package com.mitalin.snowflakes.hoverfly.models;

/**
 * Whether a flash sale is still on.
 */
public class FlashSaleStatusResponse {

    public Boolean valid;
}
