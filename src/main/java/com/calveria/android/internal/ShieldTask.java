package com.calveria.android.internal;

import java.util.concurrent.Callable;

/**
 * Callable carrying a key/value pair that is set before it runs.
 */
public abstract class ShieldTask implements Callable<Void> {
  public String key;
  public String value;

  public void setKey(String str) {
    key = str;
  }

  public void setValue(String str) {
    value = str;
  }
}
