/*
 * Shows a coach mark as a full-window FrameLayout that holds one callout built from the Builder's
 * settings. The constructor builds the callout's views once. On each layout pass, onLayout places
 * the callout against the target view and records where the arrow goes, and dispatchDraw then
 * paints the arrow there. build() returns null when no target view is set. Touches that reach the
 * frame are all consumed, so the views beneath get none while the mark is shown.
 */
package com.mitalin.guideview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitalin.guideview.config.CoachMarkTarget;
import com.mitalin.guideview.config.CoachMarkType;

/**
 * A coach mark: a callout (the first child) with a title, a message and a button, laid over the
 * whole window and placed under its target view, or over it when there is no room below. It is
 * added to the activity's window by show() and removed by dismiss(), which tells the guide
 * listener with the target view. With CoachMarkTarget.outside a tap outside the callout dismisses
 * it; with CoachMarkTarget.button only the button does. The callout's views are reached as
 * messageView (titleView, descriptionView, buttonView, footerView) or, the same views, as views
 * (titleView, messageView, actionButton, spacer).
 */
public class DialogBuilder extends FrameLayout {

  /**
   * Both fields expose the same four callout views, so a change made through one is visible
   * through the other.
   */
  public final MessageView messageView;
  public final Views views;
  protected final LinearLayout callout;
  protected final TextView titleText;
  protected final TextView messageText;
  protected final LinearLayout buttonContainer;
  protected final Button actionButton;
  /**
   * The builder is kept rather than copied. onLayout, dispatchDraw, onTouchEvent and dismiss read
   * its settings each time, so changing the builder after build() affects them.
   */
  private final Builder builder;
  private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * The arrow's point and direction, set in onLayout and read in dispatchDraw.
   */
  private float arrowX;
  private float arrowY;
  private boolean arrowDown;

  protected DialogBuilder(Builder builder) {
    super(builder.context);
    this.builder = builder;
    // With overlay on, the whole frame behind the callout gets a background color. Without it the
    // frame has no background but still takes touches.
    if (builder.overlay) {
      setBackgroundColor(0x99000000);
    }

    callout = new LinearLayout(builder.context);
    callout.setOrientation(LinearLayout.VERTICAL);
    GradientDrawable background = new GradientDrawable();
    background.setColor(builder.backgroundColor);
    background.setCornerRadius(builder.cornerRadius);
    callout.setBackground(background);
    // The padding arrays are in left, top, right, bottom order, as Builder.set fills them, and
    // default to zero.
    callout.setPadding(builder.calloutPadding[0], builder.calloutPadding[1], builder.calloutPadding[2], builder.calloutPadding[3]);

    titleText = new TextView(builder.context);
    titleText.setText(builder.title);
    // A tooltip never shows a title or a button, whatever is set; any other type shows each one
    // only when its text is set.
    titleText.setVisibility(builder.title == null || builder.type == CoachMarkType.TOOLTIP ? GONE : VISIBLE);
    messageText = new TextView(builder.context);
    messageText.setText(builder.message);
    messageText.setPadding(builder.messagePadding[0], builder.messagePadding[1], builder.messagePadding[2], builder.messagePadding[3]);
    callout.addView(titleText);
    callout.addView(messageText);

    buttonContainer = new LinearLayout(builder.context);
    buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
    buttonContainer.setGravity(builder.buttonGravity);
    View spacer = new View(builder.context);
    // The spacer has zero size and weight 1, so it takes the free width and pushes the button to
    // the end of the row.
    buttonContainer.addView(spacer, new LinearLayout.LayoutParams(0, 0, 1));
    actionButton = new Button(builder.context);
    actionButton.setText(builder.buttonText);
    if (builder.buttonBackground != null) {
      actionButton.setBackground(builder.buttonBackground);
    }
    if (builder.buttonTextColor != null) {
      actionButton.setTextColor(builder.buttonTextColor);
    }
    // Routing the click through onButtonClick lets a subclass change what the button does.
    actionButton.setOnClickListener(this::onButtonClick);
    buttonContainer.addView(actionButton);
    buttonContainer.setVisibility(builder.buttonText == null || builder.type == CoachMarkType.TOOLTIP ? GONE : VISIBLE);
    callout.addView(buttonContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    // The callout is the frame's only child; onLayout then moves it from its default position.
    addView(callout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    messageView = new MessageView(titleText, messageText, actionButton, spacer);
    views = new Views(titleText, messageText, actionButton, spacer);
  }

  public void show() {
    // Adding the frame to the decor view lets it cover the whole window. findActivity unwraps
    // context wrappers to reach the activity. Call show() only while isShowing() is false, because
    // adding a view that already has a parent throws.
    ViewGroup window = (ViewGroup) findActivity(getContext()).getWindow().getDecorView();
    window.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public boolean isShowing() {
    return getParent() != null;
  }

  public void dismiss() {
    // A second dismiss does nothing, so the listener is told only once.
    if (getParent() == null) {
      return;
    }
    ((ViewGroup) getParent()).removeView(this);
    // The listener receives the target view, not the coach mark.
    if (builder.guideListener != null) {
      builder.guideListener.onDismiss(builder.targetView);
    }
  }

  /**
   * The callout's button dismisses the coach mark.
   */
  public void onButtonClick(View view) {
    dismiss();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Dismisses only when the finger lifts outside the callout, the mark is dismissible and the
    // dismiss type is outside. Returning true consumes every touch that reaches the frame.
    if (event.getAction() == MotionEvent.ACTION_UP && builder.dismissible
        && builder.dismissType == CoachMarkTarget.outside && !isInside(callout, event.getX(), event.getY())) {
      dismiss();
    }
    return true;
  }

  private static boolean isInside(View view, float x, float y) {
    // The bounds are half-open, like View's right and bottom edges, and are in the frame's
    // coordinates, the same as the event's.
    return x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
  }

  /**
   * Places the callout under the target, or over it when it does not fit below, shifted by the
   * content padding; Gravity.START aligns it with the target's start, else it is centered on it.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Without a target the callout stays where FrameLayout placed it, at the top-left.
    if (builder.targetView == null) {
      return;
    }
    int[] target = new int[2];
    int[] self = new int[2];
    builder.targetView.getLocationInWindow(target);
    getLocationInWindow(self);
    // Both locations are in window coordinates, so their difference gives the target's position
    // inside this frame.
    int targetLeft = target[0] - self[0];
    int targetTop = target[1] - self[1];
    int width = callout.getMeasuredWidth();
    int height = callout.getMeasuredHeight();
    // START or LEFT gravity aligns the callout's left edge with the target; anything else centers
    // it. For example, a target at left 100 and 200 wide with a callout 300 wide gives x = 100 +
    // (200 - 300) / 2 = 50.
    int x = (builder.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.START
        || (builder.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT
        ? targetLeft : targetLeft + (builder.targetView.getWidth() - width) / 2;
    // The left content padding shifts the callout, and the result is clamped to the frame. For
    // example, 50 plus padding 16 gives 66; in a frame 320 wide this is cut to 320 - 300 = 20, and
    // a negative result becomes 0.
    x = Math.max(0, Math.min(x + builder.contentPadding[0], getWidth() - width));
    // The callout goes below the target first, after the top padding. If its bottom would pass the
    // frame's bottom, it goes above instead, less the bottom padding. For example, with target top
    // 500, height 40 and padding 8, y = 548; a callout 200 high in a frame 700 high would end at
    // 748, so y becomes 500 - 200 - bottom padding.
    int y = targetTop + builder.targetView.getHeight() + builder.contentPadding[1];
    if (y + height > getHeight()) {
      y = targetTop - height - builder.contentPadding[3];
    }
    // The size comes from the measure pass; only the position changes here.
    callout.layout(x, y, x + width, y + height);
    // The arrow sits at the target's horizontal center. Its base is the callout's top edge when
    // the callout is below the target, pointing up, and its bottom edge when the callout is above,
    // pointing down.
    arrowX = targetLeft + builder.targetView.getWidth() / 2f;
    arrowY = y > targetTop ? y : y + height;
    arrowDown = y <= targetTop;
  }

  /**
   * Draws the arrow from the callout towards the target, in the arrow color when one is set.
   */
  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    // No arrow is drawn unless an arrow color is set.
    if (builder.arrowColor == null || builder.targetView == null) {
      return;
    }
    // The triangle is 16 dp wide and 8 dp tall, converted to pixels with the display density.
    float size = 8 * getResources().getDisplayMetrics().density;
    Path arrow = new Path();
    arrow.moveTo(arrowX - size, arrowY);
    arrow.lineTo(arrowX + size, arrowY);
    arrow.lineTo(arrowX, arrowDown ? arrowY + size : arrowY - size);
    arrow.close();
    arrowPaint.setColor(builder.arrowColor);
    canvas.drawPath(arrow, arrowPaint);
  }

  private static Activity findActivity(Context context) {
    // The builder's context must be an activity or wrap one; any other context leaves the loop and
    // fails the cast.
    while (!(context instanceof Activity) && context instanceof ContextWrapper) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return (Activity) context;
  }

  /**
   * Called with the target view when the coach mark is dismissed.
   */
  public interface GuideListener {
    void onDismiss(View view);
  }

  /**
   * The fields are in the same order as Views: title, message, button, spacer.
   */
  public static class MessageView {
    public final TextView titleView;
    public final TextView descriptionView;
    public final Button buttonView;
    public final View footerView;

    MessageView(TextView titleView, TextView descriptionView, Button buttonView, View footerView) {
      this.titleView = titleView;
      this.descriptionView = descriptionView;
      this.buttonView = buttonView;
      this.footerView = footerView;
    }
  }

  public static class Views {
    public final TextView titleView;
    public final TextView messageView;
    public final Button actionButton;
    public final View spacer;

    Views(TextView titleView, TextView messageView, Button actionButton, View spacer) {
      this.titleView = titleView;
      this.messageView = messageView;
      this.actionButton = actionButton;
      this.spacer = spacer;
    }
  }

  /**
   * The settings of a coach mark. Several settings have two names, both used by the screens:
   * setContentText and setMessage, setDismissible and setCancelable, setDismissType and
   * setTarget, setTargetView and setAnchorView, setGravity and setArrowGravity, setContentPadding
   * and setMargins, setCalloutPadding and setPadding.
   */
  public static class Builder {
    /**
     * Defaults: button at the end, white callout, no overlay, dismissed by a tap outside,
     * on-boarding type, centered horizontally, all paddings zero.
     */
    protected final Context context;
    protected String title;
    protected String message;
    protected String buttonText;
    protected Drawable buttonBackground;
    protected Integer buttonTextColor;
    protected int buttonGravity = Gravity.END;
    protected int backgroundColor = Color.WHITE;
    protected float cornerRadius;
    protected boolean overlay;
    protected boolean dismissible = true;
    protected CoachMarkType type = CoachMarkType.ON_BOARDING;
    protected CoachMarkTarget dismissType = CoachMarkTarget.outside;
    protected View targetView;
    protected int gravity = Gravity.CENTER_HORIZONTAL;
    protected final int[] contentPadding = new int[4];
    protected final int[] messagePadding = new int[4];
    protected final int[] calloutPadding = new int[4];
    protected GuideListener guideListener;
    /**
     * Null means dispatchDraw draws no arrow.
     */
    protected Integer arrowColor;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setContentText(String message) {
      this.message = message;
      return this;
    }

    public Builder setMessage(String message) {
      return setContentText(message);
    }

    public Builder setDismissible(boolean dismissible) {
      this.dismissible = dismissible;
      return this;
    }

    public Builder setCancelable(boolean cancelable) {
      return setDismissible(cancelable);
    }

    public Builder setType(CoachMarkType type) {
      this.type = type;
      return this;
    }

    public Builder setBackgroundColor(int backgroundColor) {
      this.backgroundColor = backgroundColor;
      return this;
    }

    public Builder setDismissType(CoachMarkTarget dismissType) {
      this.dismissType = dismissType;
      return this;
    }

    public Builder setTarget(CoachMarkTarget dismissType) {
      return setDismissType(dismissType);
    }

    public Builder setTargetView(View targetView) {
      this.targetView = targetView;
      return this;
    }

    public Builder setAnchorView(View targetView) {
      return setTargetView(targetView);
    }

    public Builder setGravity(int gravity) {
      this.gravity = gravity;
      return this;
    }

    public Builder setArrowGravity(int gravity) {
      return setGravity(gravity);
    }

    /**
     * Offsets the callout from its target: index 0 shifts it sideways, index 1 is the gap when it
     * sits below, and index 3 the gap when it sits above.
     */
    public Builder setContentPadding(int left, int top, int right, int bottom) {
      set(contentPadding, left, top, right, bottom);
      return this;
    }

    public Builder setMargins(int left, int top, int right, int bottom) {
      return setContentPadding(left, top, right, bottom);
    }

    /**
     * Padding around the message text inside the callout.
     */
    public Builder setMessagePadding(int left, int top, int right, int bottom) {
      set(messagePadding, left, top, right, bottom);
      return this;
    }

    /**
     * The inner padding of the callout box itself.
     */
    public Builder setCalloutPadding(int left, int top, int right, int bottom) {
      set(calloutPadding, left, top, right, bottom);
      return this;
    }

    public Builder setPadding(int left, int top, int right, int bottom) {
      return setCalloutPadding(left, top, right, bottom);
    }

    public Builder setButtonGravity(int buttonGravity) {
      this.buttonGravity = buttonGravity;
      return this;
    }

    public Builder setButtonText(String buttonText) {
      this.buttonText = buttonText;
      return this;
    }

    public Builder setButtonBackground(Drawable buttonBackground) {
      this.buttonBackground = buttonBackground;
      return this;
    }

    public Builder setGuideListener(GuideListener guideListener) {
      this.guideListener = guideListener;
      return this;
    }

    /**
     * Fills the four-slot array in place, in left, top, right, bottom order; the final arrays are
     * overwritten, never replaced.
     */
    protected static void set(int[] values, int left, int top, int right, int bottom) {
      values[0] = left;
      values[1] = top;
      values[2] = right;
      values[3] = bottom;
    }

    /**
     * The coach mark, or null when there is no target view to point at.
     */
    public DialogBuilder build() {
      // Each call builds a new view from the builder's current settings, and every view built from
      // it shares the same builder.
      return targetView == null ? null : new DialogBuilder(this);
    }
  }
}
