/*
 * Field-less event whose type is the whole message; getInstance returns a new object per call,
 * never a shared singleton.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenHowManyPointsCanRedeemDialog implements UserInteractionEvent {
  public IntentOpenHowManyPointsCanRedeemDialog() {}

  public static IntentOpenHowManyPointsCanRedeemDialog getInstance() {
    return new IntentOpenHowManyPointsCanRedeemDialog();
  }
}
