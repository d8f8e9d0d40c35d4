package com.mitalin.ui.custom.stickylayout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.Objects;

final class Preconditions {
  private Preconditions() {
  }

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  static <T> T checkNotNull(T reference, String errorMessage) {
    // Returns the argument itself, so the check can be used inline.
    Objects.requireNonNull(reference, errorMessage);
    return reference;
  }
  /**
   * A detached view has a null parent, which also fails the check and throws
   * IllegalArgumentException.
   */
  static void validateParentView(View view) {
    View parent = (View) view.getParent();
    if (!(parent instanceof FrameLayout) && !(parent instanceof CoordinatorLayout)) {
      throw new IllegalArgumentException("RecyclerView parent must be either a FrameLayout or CoordinatorLayout");
    }
  }
}
