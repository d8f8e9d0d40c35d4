/*
 * User interaction event wrapping one copy-cart payload, set once in the constructor and returned
 * by reference from its getter.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.model.payload.CopyCartPayload;

public class IntentCopyCart implements UserInteractionEvent {
  private final CopyCartPayload copyCartPayload;

  public IntentCopyCart(CopyCartPayload copyCartPayload) {
    this.copyCartPayload = copyCartPayload;
  }

  public CopyCartPayload getCopyCartPayload() {
    return copyCartPayload;
  }
}
