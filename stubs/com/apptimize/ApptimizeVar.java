package com.apptimize;

/**
 * Plain stand-in for the A/B testing SDK's dynamic variable: with no experiment running, value()
 * is the default it was created with.
 */
public class ApptimizeVar<T> {
  private final String name;
  private final T defaultValue;

  private ApptimizeVar(String name, T defaultValue) {
    this.name = name;
    this.defaultValue = defaultValue;
  }

  public T value() {
    return defaultValue;
  }

  public static ApptimizeVar<String> createString(String name, String defaultValue) {
    return new ApptimizeVar<>(name, defaultValue);
  }

  public static ApptimizeVar<Integer> createInteger(String name, Integer defaultValue) {
    return new ApptimizeVar<>(name, defaultValue);
  }

  public static ApptimizeVar<Boolean> createBoolean(String name, Boolean defaultValue) {
    return new ApptimizeVar<>(name, defaultValue);
  }

  public static ApptimizeVar<Double> createDouble(String name, Double defaultValue) {
    return new ApptimizeVar<>(name, defaultValue);
  }
}
