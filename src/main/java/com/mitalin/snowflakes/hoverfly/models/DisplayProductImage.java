/*
 * Image with a nullable id; Gson fills the URLs from JSON keys mini and normal.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

public class DisplayProductImage extends BaseParcel {
  public Long id;
  @SerializedName("mini") public String smallImageUrl;
  @SerializedName("normal") public String normalImageUrl;
}
