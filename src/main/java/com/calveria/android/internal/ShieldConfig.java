package com.calveria.android.internal;

/**
 * Plain mutable settings; every flag defaults off except verifyEnabled.
 */
public class ShieldConfig {
  public boolean enabled = false;
  public boolean testMode = false;
  public boolean verifyEnabled = true;
  public long timeoutMs = 1051000L;
}
