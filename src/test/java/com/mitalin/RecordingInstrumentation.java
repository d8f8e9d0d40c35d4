package com.mitalin;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Screens started together through TaskStackBuilder (Context.startActivitiesAsUser), which
 * Robolectric does not record; this records them as it records startActivities, for every test
 * and the start (robolectric.properties names it), so they open as on a device.
 */
@Implements(Instrumentation.class)
public class RecordingInstrumentation extends ShadowInstrumentation {
  @Implementation
  protected int execStartActivitiesAsUser(Context who, IBinder thread, IBinder token, Activity target,
      Intent[] intents, Bundle options, int userId) {
    execStartActivities(who, thread, token, target, intents, options);
    return 0;
  }
}
