package com.mitalin.snowflakes.hoverfly.models;

/**
 * A corrected search: what was typed and what was searched instead.
 */
public class SearchCorrection {

    public String before;

    public String after;
}
