package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the store's fleet can take on-demand orders now.
 */
public class FleetUtilizationAvailabilityResponse {

    @SerializedName("is_fleet_utilization_availability")
    public boolean isFleetUtilizationAvailability;

    @SerializedName("days_count")
    public int daysCount;
}
