package com.mitalin.ui.event.userinteractionevent;

public class IntentDismissDialogInterface implements UserInteractionEvent {
  public IntentDismissDialogInterface() {}
}
