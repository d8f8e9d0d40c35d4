package com.mitalin.ui.custom.bottomsheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The behavior of a bottom sheet view of a BottomSheetDialogV2, in the calls that the sheets
 * make: its state, whether it can be hidden, whether it skips the collapsed state, and one
 * callback. Each call goes to the Material BottomSheetBehavior that the sheet view carries.
 */
public class BottomSheetBehavior_v27 {

  public static final int STATE_DRAGGING = BottomSheetBehavior.STATE_DRAGGING;
  public static final int STATE_SETTLING = BottomSheetBehavior.STATE_SETTLING;
  public static final int STATE_EXPANDED = BottomSheetBehavior.STATE_EXPANDED;
  public static final int STATE_COLLAPSED = BottomSheetBehavior.STATE_COLLAPSED;
  public static final int STATE_HIDDEN = BottomSheetBehavior.STATE_HIDDEN;

  private final BottomSheetBehavior<View> behavior;
  private BottomSheetBehavior.BottomSheetCallback callback;

  private BottomSheetBehavior_v27(BottomSheetBehavior<View> behavior) {
    this.behavior = behavior;
  }

  /**
   * The behavior of the sheet view; throws IllegalArgumentException when the view is not a
   * child of a CoordinatorLayout with a bottom sheet behavior.
   */
  @NonNull
  public static BottomSheetBehavior_v27 from(@NonNull View view) {
    return new BottomSheetBehavior_v27(BottomSheetBehavior.from(view));
  }

  public int getState() {
    return behavior.getState();
  }

  public void setState(int state) {
    behavior.setState(state);
  }

  public boolean isHideable() {
    return behavior.isHideable();
  }

  public void setHideable(boolean hideable) {
    behavior.setHideable(hideable);
  }

  public void setSkipCollapsed(boolean skipCollapsed) {
    behavior.setSkipCollapsed(skipCollapsed);
  }

  /**
   * Replaces the callback set before through this object.
   */
  public void setBottomSheetCallback(BottomSheetCallback bottomSheetCallback) {
    if (callback != null) {
      behavior.removeBottomSheetCallback(callback);
    }
    callback = new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        bottomSheetCallback.onStateChanged(bottomSheet, newState);
      }

      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        bottomSheetCallback.onSlide(bottomSheet, slideOffset);
      }
    };
    behavior.addBottomSheetCallback(callback);
  }

  public abstract static class BottomSheetCallback {
    public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

    public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
  }
}
