package com.apptimize;

/** Plain stand-in for the A/B testing SDK's test: the stand-in SDK always runs baseline(). */
public abstract class ApptimizeTest {
  public abstract void baseline();
}
