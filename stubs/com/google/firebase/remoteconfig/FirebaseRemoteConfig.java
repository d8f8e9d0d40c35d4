package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Plain stand-in for the remote config service: there is no remote config here, so a fetch
 * activates nothing. In place of the service's console, a key's value is the system property
 * {@code firebase.remoteconfig.KEY}; without it, the empty static default.
 */
public class FirebaseRemoteConfig {
  private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

  public static FirebaseRemoteConfig getInstance() {
    return INSTANCE;
  }

  public Task<Boolean> fetchAndActivate() {
    return Tasks.forResult(false);
  }

  public FirebaseRemoteConfigValue getValue(String key) {
    return new FirebaseRemoteConfigValue(System.getProperty("firebase.remoteconfig." + key, ""));
  }
}
