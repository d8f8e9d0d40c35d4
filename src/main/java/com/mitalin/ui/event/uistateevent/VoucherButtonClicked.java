/*
 * UI state event built around a newsfeed card with eligibility; the voucher code and from-list
 * flag are mutable and set afterwards through setters.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.NewsfeedCardWithEligible;

public class VoucherButtonClicked implements UiStateEvent {
  private final NewsfeedCardWithEligible newsfeedCardWithEligible;
  /**
   * Null until setVoucherCode is called.
   */
  private String voucherCode;
  /**
   * Defaults to false until setVoucherFromList is called.
   */
  private boolean voucherFromList;

  public VoucherButtonClicked(NewsfeedCardWithEligible newsfeedCardWithEligible) {
    this.newsfeedCardWithEligible = newsfeedCardWithEligible;
  }

  public NewsfeedCardWithEligible getNewsfeedCardWithEligible() {
    return newsfeedCardWithEligible;
  }

  public String getVoucherCode() {
    return voucherCode;
  }

  public void setVoucherCode(String voucherCode) {
    this.voucherCode = voucherCode;
  }

  public boolean isVoucherFromList() {
    return voucherFromList;
  }

  public void setVoucherFromList(boolean voucherFromList) {
    this.voucherFromList = voucherFromList;
  }
}
