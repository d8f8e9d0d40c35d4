package com.mitalin.coachmark.config;

/**
 * outside: a tap outside the tooltip dismisses it.
 */
public enum CoachMarkDismissType {
  outside
}
