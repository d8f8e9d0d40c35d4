package com.mitalin;

import android.Manifest;
import android.preference.PreferenceManager;

import androidx.lifecycle.ViewModelProvider;

import com.mitalin.common.ICartApplication;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.segment.analytics.Analytics;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * What a real process has once and Robolectric's tests share: a test's application dies with it,
 * but these process-wide objects would carry it into the next test's application.
 */
public final class AppStateReset {

  private AppStateReset() {
  }

  /** As on a device, where the permissions the manifest asks for are granted at install. */
  public static void asInstalled() {
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
  }

  /** A user who agreed to the privacy prompt at the first start: the app's services are running. */
  public static void consented() {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    app.getPreferences().setIsPrivacyPolicyDisagree(false);
    app.initAppServices();
  }

  /** Run after each test that starts the application. */
  public static void forgetProcessState() {
    // The preferences (and the object that holds them) would be the next application's.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    ReflectionHelpers.setStaticField(SharedPreferencesManager.class, "instance", null);
    // The analytics SDK allows one client per process; the app builds it when its services start.
    ((List<?>) ReflectionHelpers.getStaticField(Analytics.class, "INSTANCES")).clear();
    ReflectionHelpers.setStaticField(Analytics.class, "singleton", null);
    // The view models' factory keeps the application that first asked for it, with its orders.
    ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    // The screens' events wait for the tracking that the app's start sets up, with its context.
    ReflectionHelpers.setStaticField(SegmentTracker.class, "tracker", io.reactivex.subjects.SingleSubject.create());
  }
}
