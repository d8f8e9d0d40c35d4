/*
 * A store category with its id and name, taken from the JSON keys id and name.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

public class StoreCategories extends BaseParcel {
    @SerializedName("id")public long remoteId;
    @SerializedName("name") public String name;
}
