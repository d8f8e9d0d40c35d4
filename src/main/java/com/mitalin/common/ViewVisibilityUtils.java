package com.mitalin.common;

import android.view.View;

/** Shows a view, or hides it so that it takes no space. */
public final class ViewVisibilityUtils {
  private ViewVisibilityUtils() {
  }

  public static void show(View view) {
    view.setVisibility(View.VISIBLE);
  }

  public static void hide(View view) {
    view.setVisibility(View.GONE);
  }
}
