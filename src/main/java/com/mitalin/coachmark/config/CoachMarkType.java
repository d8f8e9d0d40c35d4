package com.mitalin.coachmark.config;

/**
 * ON_BOARDING shows the message and the button; TOOLTIP the message alone.
 */
public enum CoachMarkType {
  ON_BOARDING,
  TOOLTIP
}
