package com.mitalin.trace;

/**
 * A Tracker2 whose values are set as attributes.
 */
public interface Tracker extends Tracker2 {
  void setAttribute(String key, String value);

  @Override
  default void put(String key, String value) {
    setAttribute(key, value);
  }
}
