/*
 * State event carrying a fleet utilization availability response, final and set by the single
 * constructor; the value is not checked for null, so handlers see exactly what was passed.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.FleetUtilizationAvailabilityResponse;

public class FleetUtilizationAvailabilityLoaded implements UiStateEvent {
  private final FleetUtilizationAvailabilityResponse data;

  public FleetUtilizationAvailabilityLoaded(FleetUtilizationAvailabilityResponse data) {
    this.data = data;
  }

  public FleetUtilizationAvailabilityResponse getData() {
    return data;
  }
}
