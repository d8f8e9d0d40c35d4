/*
 * Holds a brand name, a search flag and a brandIds string.
 */
package com.mitalin.snowflakes.hoverfly.models;

public class BrandFilter extends BaseParcel {

    public String brandName;
    public boolean isSearch;
    public String brandIds;
}
