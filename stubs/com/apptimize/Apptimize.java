package com.apptimize;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the A/B testing SDK: no experiment is ever run, so every test runs its
 * baseline and every variable keeps its default. In place of the service's dashboard, the feature
 * flags named in the system property {@code apptimize.flags} (comma-separated) are on, the others
 * off. User attributes are kept only in memory.
 */
public final class Apptimize {
  private static final Map<String, Object> userAttributes = new HashMap<>();
  private static String pilotTargetingId;

  private Apptimize() {
  }

  public static void setup(Context context, String appKey, ApptimizeOptions options) {
  }

  public static void setUserAttribute(String name, String value) {
    userAttributes.put(name, value);
  }

  public static void setUserAttribute(String name, int value) {
    userAttributes.put(name, value);
  }

  public static void setPilotTargetingId(String id) {
    pilotTargetingId = id;
  }

  public static boolean isFeatureFlagOn(String flagName) {
    return Arrays.asList(System.getProperty("apptimize.flags", "").split(",")).contains(flagName);
  }

  public static void runTest(String testName, ApptimizeTest test) {
    test.baseline();
  }
}
