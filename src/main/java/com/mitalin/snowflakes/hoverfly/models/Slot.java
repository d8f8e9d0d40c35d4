/*
 * Holds one delivery slot as decoded from JSON by Gson, with SerializedName mapping the JSON keys
 * to fields. Its helpers classify the slot and format its times for display. The parcel wrapper
 * copies each field declared here when a Slot is passed through a Parcel.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Slot extends BaseParcel {

  @SerializedName("cost") public String shippingCost;
  @SerializedName("unavailable_reason") public String unAvailableReason;
  @SerializedName("start_time") public Date startTime;
  @SerializedName("end_time") public Date endTime;
  @SerializedName("slot_type") public String slotType;
  @SerializedName("display_cost") public String displayShippingCost;
  @SerializedName("fleet_name") public String fleetName;
  @SerializedName("fleet_type") public String fleetType;
  @SerializedName("display_promo_cost") public String displayPromoCost;
  /**
   * The JSON values "low", "normal" and "high" map to the constants below; when the key is absent
   * the level stays null.
   */
  @SerializedName("price_level") public SlotLevel slotLevel = null;
  public OnDemandConfig onDemandConfig;
  @SerializedName("allow_cod") public boolean allowCod = false;
  @SerializedName("shipping_method_id") public Long shippingMethodId;
  @SerializedName("free_shipping") public boolean freeShipping;
  @SerializedName("stock_location_id") public Long stockLocationId;

  public enum SlotLevel {
    /**
     * Each level carries a fee label; e.g. HIGH.getSlotFee() returns "peak".
     */
    @SerializedName("low") LOW("discount"),
    @SerializedName("normal") NORMAL("base"),
    @SerializedName("high") HIGH("peak");

    SlotLevel(String slotFee) {
      this.slotFee = slotFee;
    }

    private String slotFee;

    public String getSlotFee() {
      return slotFee;
    }
  }

  @SerializedName("id") public long remoteId;

  public boolean isOnDemandSelected;
  public Boolean available;

  /**
   * A null available, such as when the JSON omits it, counts as unavailable.
   */
  public boolean isAvailable() {
    return available != null && available;
  }

  /**
   * Interface fields are implicitly static final, so these act as constants to compare against
   * slotType.
   */
  public interface SLOT_TYPE {
    public String ONE_DAY_SLOT = "one_day_slot";
    public String TWO_HOUR_SLOT = "two_hour_slot";
    public String ONE_HOUR_SLOT = "one_hour_slot";
    public String ON_DEMAND_SLOT = "on_demand_slot";
    public String LONGER_DELIVERY = "longer_delivery";
  }

  public String getEndTime() {
    // Formats in the default time zone and needs endTime to be set; e.g. an end at 14:15 gives
    // "14:15".
    SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm");
    return dateFormatTime.format(endTime);
  }

  public String getScheduledSlotTime() {
    SimpleDateFormat dateFormatDay = new SimpleDateFormat("EEE");
    SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm");
    // e.g. a Monday slot from 09:00 to 11:00 reads "Mon, 09:00-11:00" in an English locale,
    // because EEE follows the default locale.
    return String.format("%s, %s-%s", dateFormatDay.format(startTime),
        dateFormatTime.format(startTime), dateFormatTime.format(endTime));
  }

  public boolean isHighLevelSlot() {
    return slotLevel == SlotLevel.HIGH;
  }

  public boolean isLowLevelSlot() {
    return slotLevel == SlotLevel.LOW;
  }

  public boolean isOnDemand() {
    // A null slotType yields false instead of throwing.
    return slotType != null && slotType.equals(SLOT_TYPE.ON_DEMAND_SLOT);
  }

  @Override public String toString() {
    // Produces the day in yyyy-MM-dd form followed by an HH:mm-HH:mm range, and needs both
    // startTime and endTime to be set.
    SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
    return String.format("%s %s-%s", formatDay.format(startTime),
        formatTime.format(startTime), formatTime.format(endTime));
  }
}
