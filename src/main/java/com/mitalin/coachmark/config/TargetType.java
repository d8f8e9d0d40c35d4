package com.mitalin.coachmark.config;

/**
 * What a coach mark points at: targetView, the view given to the builder.
 */
public enum TargetType {
  targetView
}
