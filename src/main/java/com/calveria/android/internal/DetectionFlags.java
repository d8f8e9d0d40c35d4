package com.calveria.android.internal;

/**
 * Plain holder of detection results; fields default to false and null.
 */
public class DetectionFlags {
  public boolean tampered;
  public boolean cloned;
  public boolean emulated;
  public boolean jailbroken;
  public boolean spoofing;
  public byte[] signature;
}
