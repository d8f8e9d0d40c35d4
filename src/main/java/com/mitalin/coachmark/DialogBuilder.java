/*
 * Builds a tooltip coach mark on the guide view's dialog. The Builder renames the inherited
 * settings and maps this package's enums by name onto the guide view's. build returns a
 * DialogBuilder only when a target view was set, and the constructor then exposes the inherited
 * title and message views as tooltipView.
 */
package com.mitalin.coachmark;

import android.content.Context;
import android.widget.TextView;

import com.mitalin.coachmark.config.CoachMarkDismissType;
import com.mitalin.coachmark.config.CoachMarkType;
import com.mitalin.guideview.config.CoachMarkTarget;

/**
 * A tooltip coach mark: the guide view's callout with its arrow, whose views are reached as
 * tooltipView (titleView, messageView).
 */
public class DialogBuilder extends com.mitalin.guideview.DialogBuilder {

  public final TooltipView tooltipView;

  protected DialogBuilder(Builder builder) {
    super(builder);
    // These are read after super(builder), so they are whatever views the superclass holds in
    // views at that point.
    tooltipView = new TooltipView(views.titleView, views.messageView);
  }

  public static class TooltipView {
    public final TextView titleView;
    public final TextView messageView;

    TooltipView(TextView titleView, TextView messageView) {
      this.titleView = titleView;
      this.messageView = messageView;
    }
  }

  public static class Builder extends com.mitalin.guideview.DialogBuilder.Builder {

    public Builder(Context context) {
      super(context);
    }

    public Builder setAutoDismiss(boolean autoDismiss) {
      dismissible = autoDismiss;
      return this;
    }

    /**
     * The padding of the message inside the tooltip.
     */
    public Builder setPaddings(int left, int top, int right, int bottom) {
      setMessagePadding(left, top, right, bottom);
      return this;
    }

    public Builder setCornerRadius(int cornerRadius) {
      this.cornerRadius = cornerRadius;
      return this;
    }

    public Builder setArrowColor(int arrowColor) {
      this.arrowColor = arrowColor;
      return this;
    }

    public Builder setType(CoachMarkType type) {
      setType(com.mitalin.guideview.config.CoachMarkType.valueOf(type.name()));
      return this;
    }

    public Builder setDismissType(CoachMarkDismissType dismissType) {
      // Mapped by name onto CoachMarkTarget; a name with no match there makes valueOf throw
      // IllegalArgumentException.
      setDismissType(CoachMarkTarget.valueOf(dismissType.name()));
      return this;
    }

    @Override
    public DialogBuilder build() {
      // Returns null rather than a tooltip when no target view was set, so callers must check the
      // result.
      return targetView == null ? null : new DialogBuilder(this);
    }
  }
}
