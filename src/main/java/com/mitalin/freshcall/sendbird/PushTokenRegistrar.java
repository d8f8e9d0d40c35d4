package com.mitalin.freshcall.sendbird;

import com.mitalin.freshcall.handler.CompletionCallback;
import com.sendbird.calls.SendBirdCall;

/**
 * Registers the device's push token with the calls service for the signed-in user, so that calls
 * reach the device while the app is closed. A token given before sign-in is kept and registered
 * once the user is signed in (CallRequestManager.connect).
 */
public final class PushTokenRegistrar {
    public static final PushTokenRegistrar INSTANCE = new PushTokenRegistrar();
    private String pendingToken;

    private PushTokenRegistrar() {
    }

    public void registerPushToken(String pushToken, final CompletionCallback callback) {
        if (pushToken == null || pushToken.isEmpty()) {
            if (callback != null) {
                callback.onCompletion(false);
            }
            return;
        }
        if (SendBirdCall.getCurrentUser() == null) {
            pendingToken = pushToken;
            if (callback != null) {
                callback.onCompletion(false);
            }
            return;
        }
        SendBirdCall.registerPushToken(pushToken, true, e -> {
            CallLogger.INSTANCE.d("registerPushToken() => e: " + e);
            if (e == null && pushToken.equals(pendingToken)) {
                pendingToken = null;
            }
            if (callback != null) {
                callback.onCompletion(e == null);
            }
        });
    }

    /** The token kept before sign-in, if any. */
    String getPendingToken() {
        return pendingToken;
    }
}
