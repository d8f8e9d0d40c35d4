/*
 * Immutable event naming a popup by its tag, together with the action taken in it. Unlike in
 * IntentUpdateProduct, actionType here is a String.
 */
package com.mitalin.ui.event.userinteractionevent;

public class OnPopupSelected implements UserInteractionEvent {
  private final String popupTag;
  private final String actionType;

  public OnPopupSelected(String popupTag, String actionType) {
    this.popupTag = popupTag;
    this.actionType = actionType;
  }

  public String getPopupTag() {
    return popupTag;
  }

  public String getActionType() {
    return actionType;
  }
}
