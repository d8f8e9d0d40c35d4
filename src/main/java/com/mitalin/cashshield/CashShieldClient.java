/*
 * Creates a CashShield event tracker during startup and hands it to callers through a
 * MaybeSubject, so events tracked before setup wait and later ones get the cached result.
 * trackAsync sends through that shared tracker and, if setup failed, builds a tracker directly
 * through trackSync.
 */
package com.mitalin.cashshield;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.sdk.StartupTaskRunner;
import com.mitalin.ui.module.CashShieldWrapper;
import com.calveria.android.EventTracker;

import io.reactivex.subjects.MaybeSubject;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CashShieldClient {
    @VisibleForTesting
    static MaybeSubject<EventTracker> cashShieldSubject = MaybeSubject.create();

    /**
     * Every path calls onSuccess, onComplete or, on failure, onError on cashShieldSubject.
     */
    public static final StartupTaskRunner.AsyncTaskCallback initTask = new StartupTaskRunner.AsyncTaskCallback() {
        @Override
        protected void onError(Exception e) {
            super.onError(e);
            cashShieldSubject.onError(e);
        }

        @Override
        protected void execute() {
            CashShieldWrapper.createCashShieldInstance(getApplication());

            final EventTracker cashShield = CashShieldWrapper.getInstance();
            if(cashShield != null)
                cashShieldSubject.onSuccess(cashShield);
            else
                cashShieldSubject.onComplete();

            // The session id supplier is set only once execute gets past the subject signal; if
            // creating the instance throws, it is never set.
            ApiEndpoints.sessionIdSupplier = CashShieldClient::getSessionId;
        }
    };

    public static EventTracker createCashShield(Context context) {
        return CashShieldWrapper.createCashShieldInstance(context);
    }

    public static String getSessionId() {
        try {
            return CashShieldWrapper.getSessionId();
        } catch (IllegalStateException ex) {
            // An IllegalStateException from the wrapper gives an empty session id instead of
            // propagating.
            return "";
        }
    }

    /**
     * A null tracker returns false and sends nothing; non-null attributes are copied into a
     * HashMap, and null stays null.
     */
    public static boolean sendEvent(EventTracker eventTracker, String eventType, Map<String, String> attributes) {
        if (eventTracker == null) return false;

        HashMap<String, String> sAttributes = null;
        if (attributes != null) {
            sAttributes = new HashMap<>(attributes);
        }
        eventTracker.track(eventType, sAttributes);
        return true;
    }

    public static Disposable trackAsync(String eventType, Context context, Map<String, String> attributes) {
        // When the subject completed without a tracker, neither consumer runs and the event is
        // dropped; only an error leads to the synchronous path.
        return cashShieldSubject.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(tracker -> {
                    sendEvent(tracker, eventType, attributes);
                }, (throwable) -> {
                    trackSync(eventType, context, attributes);
                });
    }

    public static boolean trackSync(String eventType, Context context, Map<String, String> attributes) {
        // Returns true whenever nothing throws, even if the created tracker was null and sendEvent
        // sent nothing.
        try {
            EventTracker tracker = createCashShield(context);
            sendEvent(tracker, eventType, attributes);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
