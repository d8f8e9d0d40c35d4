package com.mitalin.trace;

/**
 * A PerformanceTracker whose values are set as attributes.
 */
public interface Tracker extends PerformanceTracker {
  void setAttribute(String key, String value);

  @Override
  default void put(String key, String value) {
    setAttribute(key, value);
  }
}
