/*
 * Field-less event whose type carries the whole message; getInstance returns a fresh object per
 * call, not a shared singleton.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenHowArePointsCalculateDialog implements UserInteractionEvent {
  public IntentOpenHowArePointsCalculateDialog() {}

  public static IntentOpenHowArePointsCalculateDialog getInstance() {
    return new IntentOpenHowArePointsCalculateDialog();
  }
}
