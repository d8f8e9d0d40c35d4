package com.mitalin.ui.event.uistateevent;

import android.view.View;

/**
 * Asks a screen to show a coach mark on the view of id target (or on targetView). Without a
 * button background, button text or button text color the screen uses its own; those are null.
 */
public class ShowCoachMark implements UiStateEvent {
  private final int target;
  private String title;
  private final String message;
  private Integer buttonBackground;
  private View targetView;
  private String buttonText;
  private Integer buttonTextColor;

  public ShowCoachMark(int target, String title, String message) {
    this.target = target;
    this.title = title;
    this.message = message;
  }

  public ShowCoachMark(int target, int buttonBackground, View targetView, String message, String buttonText, int buttonTextColor) {
    this.target = target;
    this.buttonBackground = buttonBackground;
    this.targetView = targetView;
    this.message = message;
    this.buttonText = buttonText;
    this.buttonTextColor = buttonTextColor;
  }

  public int getTarget() {
    return target;
  }

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }

  public Integer getButtonBackground() {
    return buttonBackground;
  }

  public View getTargetView() {
    return targetView;
  }

  public String getButtonText() {
    return buttonText;
  }

  public Integer getButtonTextColor() {
    return buttonTextColor;
  }
}
