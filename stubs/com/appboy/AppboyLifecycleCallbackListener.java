package com.appboy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Set;

/** Plain stand-in for the marketing SDK's activity callbacks: it records no sessions. */
public class AppboyLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {

  /**
   * Every argument is ignored, so no activity gets in-app message or session handling, unlike the
   * SDK.
   */
  public AppboyLifecycleCallbackListener(boolean registerInAppMessageManager,
      boolean sessionHandlingEnabled, Set<Class<?>> inAppMessagingBlocklist,
      Set<Class<?>> sessionHandlingBlocklist) {
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
  @Override public void onActivityStarted(Activity activity) { }
  @Override public void onActivityResumed(Activity activity) { }
  @Override public void onActivityPaused(Activity activity) { }
  @Override public void onActivityStopped(Activity activity) { }
  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
  @Override public void onActivityDestroyed(Activity activity) { }
}
