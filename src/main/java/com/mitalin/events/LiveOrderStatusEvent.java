package com.mitalin.events;

/**
 * A change of a live order's status, posted on the app tracker bus; refresh asks listeners to
 * reload the cart.
 */
public class LiveOrderStatusEvent {
  private String status;
  private Boolean refresh = Boolean.FALSE;

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public Boolean getRefresh() {
    return refresh;
  }

  public void setRefresh(Boolean refresh) {
    this.refresh = refresh;
  }
}
