package com.mitalin.ui.module;

import android.text.TextUtils;

import com.mitalin.common.ICartApplication;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.util.ActivityLifecycleTracker;

import java.util.UUID;

/**
 * Gives the install its user UUID, the id under which analytics and experiments know this user
 * whether logged in or not: made when the app first comes to the foreground without one, then
 * kept in the preferences (logout keeps it too).
 */
public class UserUUIDLifecycleCallbacks extends ActivityLifecycleTracker {

  private final ICartApplication application;

  public UserUUIDLifecycleCallbacks(ICartApplication application) {
    this.application = application;
  }

  @Override
  public void onForeground() {
    super.onForeground();
    SharedPreferencesManager preferences = application.getPreferences();
    if (TextUtils.isEmpty(preferences.getUserUUID())) {
      preferences.setUserUUID(UUID.randomUUID().toString());
    }
  }
}
