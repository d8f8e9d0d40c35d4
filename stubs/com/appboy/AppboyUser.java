package com.appboy;

import java.util.HashMap;
import java.util.Map;

/** Plain stand-in for the marketing SDK's user: custom attributes stay on the device. */
public class AppboyUser {
  private final Map<String, String[]> customAttributeArrays = new HashMap<>();

  public boolean setCustomAttributeArray(String key, String[] values) {
    customAttributeArrays.put(key, values);
    return true;
  }
}
