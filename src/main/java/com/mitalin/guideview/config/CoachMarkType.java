package com.mitalin.guideview.config;

/**
 * ON_BOARDING shows the title, the message and the button; TOOLTIP the message alone.
 */
public enum CoachMarkType {
  ON_BOARDING,
  TOOLTIP
}
