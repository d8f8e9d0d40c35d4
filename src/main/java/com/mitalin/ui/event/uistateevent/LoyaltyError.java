/*
 * Throwable wrapper that passes its cause straight to the Error superclass constructor.
 */
package com.mitalin.ui.event.uistateevent;

public class LoyaltyError extends Error {

  public LoyaltyError(Throwable throwable) {
    super(throwable);
  }
}
