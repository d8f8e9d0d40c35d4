/*
 * Parses a color string into an Android color int, using the fallback string when the input is
 * null, empty, white, or not parseable.
 */
package com.mitalin.ui.util;

import android.graphics.Color;

import org.apache.commons.lang3.StringUtils;

public class ColorsUtil {

  public static Integer schemeColor(String colorString, String fallback) {
    if (colorString == null || StringUtils.isEmpty(colorString) || StringUtils.equals(colorString, "#FFF") || StringUtils.equals(colorString, "#FFFFFF")) {
      colorString = fallback;
    } else if (!colorString.startsWith("#")) {
      StringBuilder strBuilder = new StringBuilder(colorString);
      strBuilder.insert(0, "#");
      colorString = strBuilder.toString().trim();
    }

    Integer parsedColor;
    try {
      parsedColor = Color.parseColor(colorString);
    } catch (IllegalArgumentException e) {
      // The fallback is parsed without a guard, so an invalid fallback lets
      // IllegalArgumentException reach the caller.
      parsedColor = Color.parseColor(fallback);
    }

    return parsedColor;
  }
}
