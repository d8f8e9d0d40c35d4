package com.mitalin;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;

import com.mitalin.common.ICartApplication;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.util2.ActivityTracker;
import com.segment.analytics.Analytics;

import java.util.List;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app as a fresh process starts it, for every test (robolectric.properties names it): the
 * process-wide objects that the previous test's app left behind are dropped first, and the
 * permissions that the manifest asks for are granted, as at install.
 */
public class FreshProcessApplication extends ICartApplication {

  @Override
  protected void attachBaseContext(Context base) {
    ReflectionHelpers.setStaticField(SharedPreferencesManager.class, "instance", null);
    ((List<?>) ReflectionHelpers.getStaticField(Analytics.class, "INSTANCES")).clear();
    ReflectionHelpers.setStaticField(Analytics.class, "singleton", null);
    // The activities that the previous test's app left open (a link's launch flow reads them).
    ActivityTracker.getActivityStack().clear();
    super.attachBaseContext(base);
  }

  @Override
  public void onCreate() {
    Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
    // A device has its Android id from its first boot (the app falls back to it for the ads id).
    Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c3a9e7b2d4c60");
    super.onCreate();
  }
}
