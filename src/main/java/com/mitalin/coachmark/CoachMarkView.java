/*
 * Builds an on-boarding coach mark on the guide view's dialog. The Builder maps this package's
 * enums and setter names onto the inherited builder's calls, and build returns a CoachMarkView
 * only when there is a target view. The constructor lets the superclass set up the dialog, then
 * wraps three inherited views in Binding.
 */
package com.mitalin.coachmark;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitalin.coachmark.config.CoachMarkType;
import com.mitalin.coachmark.config.TargetType;
import com.mitalin.guideview.DialogBuilder;

/**
 * An on-boarding coach mark pointing at a target view, optionally over a dimmed window: the
 * guide view's callout, whose views are reached as binding (messageText, actionButton,
 * actionButtonContainer).
 */
public class CoachMarkView extends DialogBuilder {

  public final Binding binding;

  /**
   * Binding is made after super(builder) returns, so it holds whatever messageText, actionButton
   * and buttonContainer refer to at that point.
   */
  protected CoachMarkView(Builder builder) {
    super(builder);
    binding = new Binding(messageText, actionButton, buttonContainer);
  }

  public static class Binding {
    public final TextView messageText;
    public final Button actionButton;
    public final LinearLayout actionButtonContainer;

    Binding(TextView messageText, Button actionButton, LinearLayout actionButtonContainer) {
      this.messageText = messageText;
      this.actionButton = actionButton;
      this.actionButtonContainer = actionButtonContainer;
    }
  }

  public static class Builder extends DialogBuilder.Builder {
    private TargetType targetType = TargetType.targetView;

    public Builder(Context context) {
      super(context);
    }

    public Builder setText(String text) {
      setContentText(text);
      return this;
    }

    public Builder setTargetType(TargetType targetType) {
      this.targetType = targetType;
      return this;
    }

    public Builder setOverlayEnabled(boolean overlayEnabled) {
      this.overlay = overlayEnabled;
      return this;
    }

    public Builder setType(CoachMarkType type) {
      // Maps by constant name. valueOf throws IllegalArgumentException if the guide view's enum
      // has no constant of that name, and a null type throws NullPointerException.
      setType(com.mitalin.guideview.config.CoachMarkType.valueOf(type.name()));
      return this;
    }

    public Builder setMargin(int left, int top, int right, int bottom) {
      // The margin here sets the content padding, not a layout margin.
      setContentPadding(left, top, right, bottom);
      return this;
    }

    public Builder setTextPadding(int left, int top, int right, int bottom) {
      setMessagePadding(left, top, right, bottom);
      return this;
    }

    public Builder setButtonTextColor(int buttonTextColor) {
      this.buttonTextColor = buttonTextColor;
      return this;
    }

    /**
     * The coach mark, or null when its target type has no view to point at.
     */
    @Override
    public CoachMarkView build() {
      // A null target type also fails the first test and gives null.
      return targetType != TargetType.targetView || targetView == null ? null : new CoachMarkView(this);
    }
  }
}
