/*
 * Tracks the most recently created or resumed activity and uses it to tell when the app enters the
 * foreground or the background. onForeground runs when an activity is created or resumed while
 * none is tracked, and onBackground runs when the tracked activity stops. Both hooks are empty
 * here and can be overridden by subclasses, since the class is not final.
 */
package com.mitalin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLifecycleTracker
    implements Application.ActivityLifecycleCallbacks{

    /**
     * Null means no activity is tracked; getLastActivity returns it as is.
     */
    private Activity lastActivity = null;

    public ActivityLifecycleTracker() {
    }

    @Nullable
    public Activity getLastActivity() {
        return lastActivity;
    }

    public void onForeground() {
        // do nothing
    }

    public void onBackground() {
        // do nothing
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle
        savedInstanceState) {
        if (lastActivity == null) onForeground();
        lastActivity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (lastActivity == null) onForeground();
        lastActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull  Activity activity) {
        // Stopping any other activity, such as one already replaced by a newer resumed activity,
        // leaves the tracked one in place, so switching between activities does not report a move
        // to the background.
        if (activity.equals(lastActivity)) {
            lastActivity = null;
            onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull
        Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
