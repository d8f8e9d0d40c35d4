package com.mitalin.common;

import android.text.TextUtils;

import java.util.List;

/** Joins text lines for display, one per line. */
public final class JoinUtils {
  private JoinUtils() {
  }

  public static String join(List<String> lines) {
    return TextUtils.join("\n", lines);
  }
}
