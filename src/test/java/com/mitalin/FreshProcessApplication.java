package com.mitalin;

import android.Manifest;
import android.content.Context;

import com.mitalin.common.ICartApplication;
import com.mitalin.managers.SharedPreferencesManager;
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
    super.attachBaseContext(base);
  }

  @Override
  public void onCreate() {
    Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
    super.onCreate();
  }
}
