/*
 * Keeps a process-wide list of live activities in creation order, adding each on create and
 * removing it on destroy, once an instance is registered as the application's lifecycle callbacks.
 * Static queries read that list to tell whether only launch screens exist or what sits just below
 * the top. A one-shot callback set from anywhere fires on the next activity resume.
 */
package com.mitalin.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

import com.appboy.push.NotificationTrampolineActivity;
import com.mitalin.activities.DeeplinkActivity;
import com.mitalin.ui.module.productdetail.ProductDetailActivity;
import com.mitalin.ui.module.productlist.ProductListActivity;
import com.mitalin.ui.module.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static and shared by every caller; the last element is the most recently created activity
     * still alive.
     */
    private static List<Activity> activityStack = new ArrayList<>();
    /**
     * Held until any activity next resumes, then cleared; setting it again before that replaces
     * the earlier one unfired.
     */
    private static ActivityResumeCallback pendingCallback;

    @VisibleForTesting
    public static List<Activity> getActivityStack() {
        if (activityStack == null) activityStack = new ArrayList<>();
        return activityStack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        getActivityStack().add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        getActivityStack().remove(activity);
    }

    /**
     * A launchFlow is determined by activities currently in the stack.
     * If there is none OR if there is only SplashActivity or DeeplinkActivity,
     * it means user is in a launchFlow. If there is 2 of this activities,
     *  e.g SplashActivity and DeeplinkActivity, it still means in launchFlow.
     * Otherwise, it is not in launchFlow
     */
    public static boolean isLaunchFlow() {
        // Besides an empty list or a lone Splash or Deeplink, only the ordered pairs Splash then
        // Deeplink and NotificationTrampoline then Splash count, so Deeplink then Splash returns
        // false.
        return getActivityStack().isEmpty() ||
                (getActivityStack().size() == 1
                        && (getActivityStack().get(0) instanceof SplashActivity || getActivityStack().get(0) instanceof DeeplinkActivity)) ||
                (getActivityStack().size() == 2
                        && ((getActivityStack().get(0) instanceof SplashActivity && getActivityStack().get(1) instanceof DeeplinkActivity) ||
                        getActivityStack().get(0) instanceof NotificationTrampolineActivity && getActivityStack().get(1) instanceof SplashActivity)
                );
    }

    public static void setPendingCallback(ActivityResumeCallback callback) {
        pendingCallback = callback;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (pendingCallback != null) {
            pendingCallback.onResumed(activity);
            // Cleared right after the call, so the callback runs for one resume only.
            pendingCallback = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * @return true if the previous screen is either ProductList or ProductDetail
     */
    public static boolean isPreviousProductScreen() {
        // Needs at least three activities, so with two the lower one is never checked. Example:
        // with four activities whose third is a ProductListActivity, previous is 4 - 2 = 2 and the
        // result is true.
        if (getActivityStack().size() > 2) {
            int previous = getActivityStack().size() - 2;
            return getActivityStack().get(previous) instanceof ProductDetailActivity
                    || getActivityStack().get(previous) instanceof ProductListActivity;
        }

        return false;
    }

    public interface ActivityResumeCallback {
        void onResumed(Activity activity);
    }
}
