/*
 * Immutable event holding the shopperPickType string chosen at construction, which
 * getShopperPickType returns.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentPreferenceConfirm implements UserInteractionEvent {
  private final String shopperPickType;

  public IntentPreferenceConfirm(String shopperPickType) {
    this.shopperPickType = shopperPickType;
  }

  public String getShopperPickType() {
    return shopperPickType;
  }
}
