/*
 * Batch record with a numeric id; Gson fills fleetType from the JSON key fleet_type.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

public class DeliveryBatch extends BaseParcel {
  public long id;

  @SerializedName("fleet_type") public String fleetType;
}
