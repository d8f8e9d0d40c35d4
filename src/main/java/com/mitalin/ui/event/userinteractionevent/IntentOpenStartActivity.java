/*
 * Immutable event pairing an android Intent with an int request code. The getters return both
 * exactly as the sender gave them.
 */
package com.mitalin.ui.event.userinteractionevent;

import android.content.Intent;

public class IntentOpenStartActivity implements UserInteractionEvent {
  private final Intent intent;
  private final int requestCode;

  public IntentOpenStartActivity(Intent intent, int requestCode) {
    this.intent = intent;
    this.requestCode = requestCode;
  }

  public Intent getIntent() {
    return intent;
  }

  public int getRequestCode() {
    return requestCode;
  }
}
