package com.google.firebase.remoteconfig;

/** Plain stand-in for a remote config value. */
public class FirebaseRemoteConfigValue {
  private final String value;

  FirebaseRemoteConfigValue(String value) {
    this.value = value;
  }

  public String asString() {
    return value;
  }
}
