/*
 * Holds a brand's name and its id, which may be null.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

public class Brand extends BaseParcel {

    @SerializedName("id")
    public Long id;

    public String name;
}
