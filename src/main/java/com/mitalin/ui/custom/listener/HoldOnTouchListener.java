/*
 * Turns touch events into hold and release callbacks, each fired only once per transition. The
 * first DOWN or MOVE starts a hold, and UP or CANCEL ends it.
 */
package com.mitalin.ui.custom.listener;

import android.view.MotionEvent;
import android.view.View;

public abstract class HoldOnTouchListener implements View.OnTouchListener {
  private boolean onHold;

  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    final int action = motionEvent.getAction();

    if (onHold && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
      onRelease();
      onHold = false;
    }

    if (!onHold && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
      onHold();
      onHold = true;
    }

    // Returning false leaves the event unconsumed, so the view keeps its own touch handling.
    return false;
  }

  public abstract void onHold();

  public abstract void onRelease();
}
