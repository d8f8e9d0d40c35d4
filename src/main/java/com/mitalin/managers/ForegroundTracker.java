/*
 * Tracks whether the app is in the foreground by counting resumes against background checks. The
 * first resume after being hidden marks it visible, calls onRefresh on each non-null listener and
 * sends user data with the ads id and stored stock location. Each scheduleBackgroundCheck lowers
 * the count and posts a check 500 ms later on the main looper, which marks the app hidden and
 * calls onReset only if no resume came in between and the count is zero or below. Example: one
 * screen leaves (1 to 0) and another resumes within 500 ms (0 to 1), so no background event fires.
 */
package com.mitalin.managers;

import android.os.Handler;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.callbacks2.ActionListener;
import com.mitalin.common.ICartApplication;

import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker {

    private ICartApplication application;

    private List<ActionListener> listeners = new ArrayList<>();

    private boolean visible = false;

    private PendingBackgroundTask pendingTask;

    private int pauseDepth;

    public ForegroundTracker(ICartApplication app) {
        this.application = app;
    }

    public void onActivityResumed() {
        if (!visible) {
            visible = true;
            notifyForegrounded();
        }
        if (pendingTask != null) {
            // A resume cancels the pending check so a quick switch between screens is not seen as
            // leaving.
            pendingTask.cancelled = true;
            pendingTask = null;
        }
        pauseDepth++;
    }

    public void scheduleBackgroundCheck() {
        pauseDepth--;
        pendingTask = new PendingBackgroundTask();
        new Handler(application.getMainLooper())
                .postDelayed(pendingTask, 500);
    }

    private class PendingBackgroundTask implements Runnable {

        public boolean cancelled;

        @Override
        public void run() {
            if (cancelled)
                return;
            if (pauseDepth > 0)
                return;
            visible = false;
            notifyBackgrounded();
        }
    }

    private void notifyForegrounded() {
        for (ActionListener listener : listeners) {
            if (listener != null) listener.onRefresh();
        }

        application.getAdsId(new BaseCallback<String>(ForegroundTracker.class.getSimpleName()) {
            @Override
            public void onSuccess(String adsId) {
                String stockLocationCity = application.getPreferences().getStockLocationCity();
                String stockLocationZipCode = application.getPreferences().getStockLocationZipcode();
                application.sendUserData(adsId, stockLocationCity, null, stockLocationZipCode, false);
            }
        });
    }

    private void notifyBackgrounded() {
        for (ActionListener listener : listeners) {
            if (listener != null) listener.onReset();
        }
    }

    public boolean addListener(ActionListener listener) {
        return listeners.add(listener);
    }

    public boolean removeListener(ActionListener listener) {
        return listeners.remove(listener);
    }


}
