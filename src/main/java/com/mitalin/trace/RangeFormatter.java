/*
 * Turns nullable booleans and counts into coarse text labels for tracing. Each bucketing method
 * returns null for null, then picks a label built by formatRange, as in "0-10", or by
 * formatMoreThan, as in "more than 10".
 */
package com.mitalin.trace;

final public class RangeFormatter {

  public static String formatBoolean(Boolean bool) {
    if (bool == null) {
      return null;
    }
    // Gives "TRUE" or "FALSE".
    return bool.toString().toUpperCase();
  }

  public static String bucketCount(Integer value) {
    if (value == null) {
      return null;
    }

    if (value == 0) {
      return "0";
    }

    if (value >= 1 && value <= 10) {
      return formatRange(1, 10);
    }

    return formatMoreThan(10);
  }

  public static String bucketSmallCount(Integer value) {
    if (value == null) {
      return null;
    }

    if (value >= 0 && value <= 3) {
      return formatRange(0, 3);
    }

    // For example, 5 gives "4-6" and 7 gives "more than 6".
    if (value >= 4 && value <= 6) {
      return formatRange(4, 6);
    }

    return formatMoreThan(6);
  }

  public static String bucketZeroTo10(Integer value) {
    if (value == null) {
      return null;
    }

    if (value >= 0 && value <= 10) {
      return formatRange(0, 10);
    }

    return formatMoreThan(10);
  }

  public static String formatMoreThan(final int limit) {
    return String.format("more than %s", limit);
  }

  public static String formatRange(final int from, final int to) {
    return String.format("%s-%s", from, to);
  }
}
