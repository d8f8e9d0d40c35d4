/*
 * Watches scroll changes of a ScrollView and reports when a given visible child has come at least
 * half, and then fully, within the ScrollView's height. The caller must register it on the
 * ScrollView's ViewTreeObserver, because that is where removeListener unregisters it. A subclass
 * returns true from onShown to stop further callbacks.
 */
package com.mitalin.ui.custom.listener;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.annotation.IntDef;

public abstract class ChildOnShownScrollListener implements ViewTreeObserver.OnScrollChangedListener {
  public static final int HALF = 0;
  public static final int FULL = 1;

  private ScrollView scrollView;
  private View child;

  public ChildOnShownScrollListener(ScrollView scrollView, View child) {
    this.scrollView = scrollView;
    this.child = child;
  }

  private void removeListener() {
    scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
  }

  @Override
  public void onScrollChanged() {
    if (child.getVisibility() != View.VISIBLE) return;
    final int childHeight = child.getHeight();
    // Example: a ScrollView 1000 high with scrollY 200 and a child 400 high at y 900 gives
    // distance 700, so 900 ≤ 1000 reports HALF, but 1100 > 1000 does not report FULL.
    final float distance = Math.abs(child.getY() - scrollView.getScrollY());
    if ((distance + (childHeight / 2.0)) <= scrollView.getHeight())
      if (onShown(HALF)) removeListener();
    // This check runs even after HALF removed the listener, so both levels can be reported in the
    // same scroll event.
    if ((distance + childHeight) <= scrollView.getHeight())
      if (onShown(FULL)) removeListener();
  }

  @IntDef({HALF, FULL})
  public @interface OnShown {
  }

  public abstract boolean onShown(@OnShown int shown);
}
