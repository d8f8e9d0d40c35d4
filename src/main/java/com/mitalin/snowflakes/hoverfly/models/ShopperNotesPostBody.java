package com.mitalin.snowflakes.hoverfly.models;

/**
 * Body of the shopper notes update of a line item.
 */
public class ShopperNotesPostBody {

    public String instruction;
}
