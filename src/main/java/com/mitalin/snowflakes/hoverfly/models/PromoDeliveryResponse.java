/*
 * Carries one flag, filled by Gson from the JSON key eligible.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

public class PromoDeliveryResponse extends BaseParcel {
  @SerializedName("eligible")
  public boolean isEligible;
}
