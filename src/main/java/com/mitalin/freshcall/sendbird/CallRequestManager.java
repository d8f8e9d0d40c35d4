package com.mitalin.freshcall.sendbird;

import com.mitalin.freshcall.handler.CallAction;
import com.mitalin.freshcall.handler.CompletionCallback;
import com.sendbird.calls.AuthenticateParams;
import com.sendbird.calls.SendBirdCall;

/**
 * Signs the user in to the calls service and out of it again.
 */
public final class CallRequestManager {
    public static final CallRequestManager INSTANCE = new CallRequestManager();

    private CallRequestManager() {
    }

    /** Signs in with the access token; then registers the push token (or the one kept before). */
    public void connect(final String userId, String accessToken, final String pushToken, final CompletionCallback callback) {
        SendBirdCall.authenticate(new AuthenticateParams(userId).setAccessToken(accessToken), (user, e) -> {
            CallLogger.INSTANCE.d("authenticate(userId: " + userId + ") => e: " + e);
            if (e == null) {
                String token = pushToken != null ? pushToken : PushTokenRegistrar.INSTANCE.getPendingToken();
                PushTokenRegistrar.INSTANCE.registerPushToken(token, null);
            }
            if (callback != null) {
                callback.onCompletion(e == null);
            }
        });
    }

    /** Resets the session: signs out of the calls service and forgets the user and access token. */
    public void performCallAction(final CallAction action) {
        SendBirdCall.deauthenticate(e -> {
            CallPreferences.INSTANCE.setUserId(null);
            CallPreferences.INSTANCE.setAccessToken(null);
            if (action != null) {
                action.onSessionReset();
            }
        });
    }
}
