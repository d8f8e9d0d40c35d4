package com.mitalin.guideview.config;

/**
 * What dismisses a coach mark: a tap outside its callout, or its button.
 */
public enum CoachMarkTarget {
  outside,
  button
}
