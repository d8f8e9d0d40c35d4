/*
 * Static helpers around CallManager for in-app calls. registerFcmToken and resetSession do nothing
 * while a call is ongoing. registerFcmToken loads the current user, fetches an FCM token and
 * registers both with CallManager. initCallSdk starts the SDK with ids from Keys, then installs
 * handlers that send call events (ringing, duration, failure, state) to SegmentTracker. Messages
 * from CallManager are routed to showCallFailure, which may show a toast. Several methods read
 * User.getCurrentUser(), so a current user must exist when they run.
 */
package com.mitalin.util2;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.mitalin.Keys;
import com.mitalin.android.R;
import com.mitalin.account.user.CurrentUserLoader;
import com.mitalin.freshcall.CallManager;
import com.mitalin.freshcall.FulfillmentKind;
import com.mitalin.freshcall.FulfillmentType;
import com.mitalin.freshcall.model.CallEvent;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

import java.util.Objects;

public class CallNotifications {

    /**
     * The user's remote id, full name and picture URL are registered together with the token. Only
     * a success listener is attached, so a failed token fetch registers nothing.
     */
    public static void registerFcmToken() {
        if (!CallManager.isCallOngoing()) {
            createCallService().subscribeNext(
                    user -> FirebaseMessaging.getInstance()
                            .getToken()
                            .addOnSuccessListener(
                                    token -> CallManager.registerUser(user.remoteId.toString(),
                                            user.getFullName(), user.profilePictureUrl, token,
                                            null)));
        }
    }

    public static void setPushToken(String token) {
        CallManager.clearOrder(token);
    }

    /**
     * Each call goes through NewInstanceProvider.create and passes it a newly built
     * CurrentUserLoader.
     */
    private static CurrentUserLoader createCallService() {
        return NewInstanceProvider.create(CurrentUserLoader.class, new CurrentUserLoader());
    }

    /**
     * Sends a null call action, skipped while a call is ongoing, like registerFcmToken.
     */
    public static void resetSession() {
        if (!CallManager.isCallOngoing()) {
            CallManager.sendCallAction(null);
        }
    }

    public static void startCall(String orderId, FulfillmentKind kind) {
        CallManager.reportCallState(orderId, kind,
                User.getCurrentUser().remoteId.toString());
    }

    public static boolean isCallPush(RemoteMessage remoteMessage) {
        return CallManager.handlePushMessage(remoteMessage.getData());
    }

    /**
     * The SDK gets the application context. The message handler captures the context passed in
     * here, and showCallFailure uses it for strings and toasts.
     */
    public static void initCallSdk(Context context) {
        CallManager.initCallSdk(context.getApplicationContext(), Keys.getSendBirdAppId(), Keys.getSendbirdApiToken());
        CallManager.setCallRingingHandler(
                callEvent -> SegmentTracker.trackDeliveryStatus(callEvent.getOrderNumber(), callEvent.getCallType()));
        CallManager.setCallDurationHandler((callEvent, duration) -> {
            // Treats the duration as milliseconds. Integer division truncates: 4500 gives 4, 1500
            // gives 1, and 1000 or less gives 0 because the test is strictly greater.
            long durationInSeconds = duration > 1000 ? (duration / 1000) : 0;
            SegmentTracker.trackPageEvent(callEvent.getOrderNumber(), durationInSeconds);
        });
        CallManager
                .setCallFailureHandler(
                        (callEvent, fault) -> SegmentTracker.trackSkuEvent(callEvent.getOrderNumber(),
                                fault));
        CallManager.setMessageHandler(
                (callEvent, message) -> showCallFailure(context, callEvent, message));
        CallManager.setCallStateHandler(
                (callEvent, state) -> SegmentTracker.trackBannerEvent(callEvent.getOrderNumber(), state,
                        "push notification"));
    }

    public static boolean isCallOngoing(String orderId, FulfillmentKind kind) {
        return CallManager.isOrderCallActive(String.valueOf(orderId), kind);
    }

    /**
     * Starts with the generic call_failed text. A specific text is chosen only for shopping or
     * delivery calls when the fault is "no_answer", or when it is "declined" and the current user
     * is the event's user. For example, a delivery call declined where the event's user id equals
     * the current user's remote id shows call_delivery_declined.
     */
    private static void showCallFailure(Context context, CallEvent callEvent, String fault) {
        FulfillmentType fulfillmentType = FulfillmentType.INSTANCE;
        String shopping = fulfillmentType.getShopping();
        String delivery = fulfillmentType.getDelivery();
        String callType = callEvent.getCallType();
        // Objects.equals matches two null ids. The current user's remoteId must be non-null, or
        // toString throws.
        boolean isCallRecipient = Objects.equals(callEvent.getUserId(),
                User.getCurrentUser().remoteId.toString());
        boolean isDeclined = fault.equals("declined") && isCallRecipient;
        boolean isCaller = fault.equals("declined") && !isCallRecipient;
        String message = context.getString(R.string.call_failed);
        if (Objects.equals(callType, shopping)) {
            if (fault.equals("no_answer")) {
                message = context.getString(R.string.call_shopping_not_answered);
            } else if (isDeclined) {
                message = context.getString(R.string.call_shopping_declined);
            }
        } else if (Objects.equals(callType, delivery)) {
            if (fault.equals("no_answer")) {
                message = context.getString(R.string.call_delivery_not_answered);
            } else if (isDeclined) {
                message = context.getString(R.string.call_delivery_declined);
            }
        }
        // A "declined" fault on an event that belongs to another user returns before any toast,
        // whatever message was picked.
        if (isCaller) {
            return;
        }
        // A "canceled" fault never shows a toast. Any other fault shows whichever message was
        // picked above.
        if (!fault.equals("canceled")) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
