/*
 * Configuration model that Gson fills from snake_case JSON keys; its fields are boxed, so an
 * absent key stays null rather than 0 or false. Accessors turn null into defaults: an empty string
 * for the image URLs, 0 minutes, and false for enable. expressLogic chooses between two modes by
 * exact string match.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public class OnDemandConfig extends BaseParcel {

  private static final String EXPRESS_HFS = "EXPRESS_HFS";
  private static final String EXPRESS_GENERIC = "EXPRESS_GENERIC";

  @SerializedName("minimum_fee") public Long minimumFee;
  @SerializedName("on_demand_sla_in_minutes") public Integer onDemandSlaInMinutes;
  @SerializedName("enable") public Boolean enable;
  @SerializedName("express_logic") public String expressLogic;
  @SerializedName("display_minimum_fee") public String displayMinimumFee;
  @SerializedName("on_demand_sla_image_url") public String onDemandSlaImageUrl;
  @SerializedName("on_demand_unavailable_image_url") public String onDemandUnavailableImageUrl;

  public String getOnDemandSlaImageUrl() {
    return onDemandSlaImageUrl == null ? "" : onDemandSlaImageUrl;
  }

  public int getOnDemandSlaInMinutes() {
    return onDemandSlaInMinutes == null ? 0 : onDemandSlaInMinutes;
  }

  public String getOnDemandUnavailableImageUrl() {
    return onDemandUnavailableImageUrl == null ? "" : onDemandUnavailableImageUrl;
  }

  /**
   * Both null and FALSE give false.
   */
  public boolean isEnable() {
    return enable != null && enable;
  }

  /**
   * A null expressLogic counts as generic, while any other unknown string is neither generic nor
   * HFS.
   */
  public boolean isExpressGeneric() {
    return expressLogic == null || StringUtils.equals(EXPRESS_GENERIC, expressLogic);
  }

  /**
   * True only for an exact, case-sensitive match; null gives false.
   */
  public boolean isExpressHFS() {
    return expressLogic != null && StringUtils.equals(EXPRESS_HFS, expressLogic);
  }

  public void setOnDemandUnavailableImageUrl(String onDemandUnavailableImageUrl) {
    this.onDemandUnavailableImageUrl = onDemandUnavailableImageUrl;
  }
}
