package com.calveria.android.internal;

import com.calveria.android.EventTracker;

public final class ShieldLogger {
  private final EventTracker.LogLevel level;
  private static ShieldLogger instance = null;

  /**
   * A message passes only when its level's ordinal is at or below the configured level's ordinal.
   */
  private boolean isLevelEnabled(EventTracker.LogLevel level) {
    return this.level.ordinal() >= level.ordinal();
  }

  private ShieldLogger(String tag, EventTracker.LogLevel level) {
    this.level = level;

  }

  /**
   * The first call fixes the level; later calls return that instance and ignore their argument.
   */
  public static ShieldLogger getInstance(EventTracker.LogLevel level) {
    if (instance == null) {
      instance = new ShieldLogger("Shield", level);
    }
    return instance;
  }

  public void debug(String str, Object... args) {
    if (isLevelEnabled(EventTracker.LogLevel.DEBUG)) {
      ShieldReporter.getDefault().debug(str, args);
    }
  }

  public void logError(Throwable t, String str, Object... args) {
    if (isLevelEnabled(EventTracker.LogLevel.INFO)) {
      ShieldReporter.getDefault().error(t, str, args);
    }
  }
}
