/*
 * Immutable event holding the NewsfeedCardWithEligible item passed in, which getItem returns as
 * the same reference.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.model.NewsfeedCardWithEligible;

public class OnSelectVoucher implements UserInteractionEvent {
  private final NewsfeedCardWithEligible item;

  public OnSelectVoucher(NewsfeedCardWithEligible item) {
    this.item = item;
  }

  public NewsfeedCardWithEligible getItem() {
    return item;
  }
}
