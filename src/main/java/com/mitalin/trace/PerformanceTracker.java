package com.mitalin.trace;

import java.util.HashMap;

public interface PerformanceTracker {
  /**
   * Exists only so that initialize() runs when the interface is initialized; the value is always
   * true.
   */
  boolean initialized = initialize();

  // Runs once when the interface is initialized; the created map is discarded
  static boolean initialize() {
    new HashMap<>();
    return true;
  }

  void start();

  void put(String key, String value);

  void stop();
}
