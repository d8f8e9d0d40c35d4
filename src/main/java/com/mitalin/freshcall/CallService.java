package com.mitalin.freshcall;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.mitalin.freshcall.calls.CallUtilsKt;
import com.mitalin.freshcall.model.CallEvent;
import com.mitalin.freshcall.sendbird.CallLogger;
import com.mitalin.freshcall.sendbird.CallNotificationHelper;
import com.mitalin.freshcall.sendbird.CallPreferences;
import com.sendbird.calls.DirectCall;
import com.sendbird.calls.DirectCallUser;

/**
 * Keeps a call going in the foreground with its notification: an incoming call rings with accept
 * and reject actions, an outgoing one shows that it calls, with an end action. The companion's
 * methods start it for a ringing call (notifyCallInfo) or a call back to the shopper or driver
 * of an order (notifyCallCompleted), and stop it when the call is over (notifyCallFailed).
 */
public class CallService extends Service {
    public static final Companion Companion = new Companion();
    static final int NOTIFICATION_ID = 11129;
    static final String ACTION_STOP = "com.mitalin.freshcall.STOP_CALL_SERVICE";
    static final String EXTRA_CALL_ID = "call_id";
    static final String EXTRA_IS_INCOMING = "is_incoming_call";
    static final String EXTRA_REMOTE_NICKNAME = "remote_nickname";
    static final String EXTRA_REMOTE_USER_ID = "remote_user_id";
    static final String EXTRA_CALL_METADATA = "call_metadata";

    private CallServiceData serviceData;

    /** What the notification tells of the call. */
    public static final class CallServiceData {
        private final boolean isIncomingCall;
        private final String callId;
        private final String remoteUserId;
        private final String remoteNickname;
        private final CallEvent callEvent;

        CallServiceData(boolean isIncomingCall, String callId, String remoteUserId, String remoteNickname, CallEvent callEvent) {
            this.isIncomingCall = isIncomingCall;
            this.callId = callId;
            this.remoteUserId = remoteUserId;
            this.remoteNickname = remoteNickname;
            this.callEvent = callEvent;
        }

        public boolean isIncomingCall() {
            return isIncomingCall;
        }

        public String getCallId() {
            return callId;
        }

        public String getRemoteUserId() {
            return remoteUserId;
        }

        public String getRemoteNickname() {
            return remoteNickname;
        }

        public CallEvent getCallEvent() {
            return callEvent;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A call rings: keeps who called about the order and stage, so the customer can call back,
         * and shows the incoming call.
         */
        public void notifyCallInfo(Context context, DirectCall call) {
            CallEvent event = CallUtilsKt.toCallInfo(call);
            DirectCallUser caller = call.getCaller();
            String callerId = caller == null ? null : caller.getUserId();
            if (event.getOrderNumber() != null && event.getCallType() != null && callerId != null) {
                CallPreferences.INSTANCE.saveCallerIdForOrder(event.getOrderNumber(), event.getCallType(), callerId);
            }
            Intent intent = new Intent(context, CallService.class)
                    .putExtra(EXTRA_IS_INCOMING, true)
                    .putExtra(EXTRA_CALL_ID, call.getCallId())
                    .putExtra(EXTRA_REMOTE_USER_ID, callerId)
                    .putExtra(EXTRA_REMOTE_NICKNAME, caller == null ? null : caller.getNickname())
                    .putExtra(EXTRA_CALL_METADATA, event);
            context.startService(intent);
        }

        /**
         * Calls back the shopper or driver (callKey, the id kept when they called) about the order:
         * opens the call screen, which dials, and shows the outgoing call. Without a callKey there
         * is nobody to call.
         */
        public void notifyCallCompleted(Context context, String callKey, CallEvent callEvent) {
            if (callKey == null || callKey.isEmpty()) {
                CallLogger.INSTANCE.d("notifyCallCompleted() => no caller for " + callEvent);
                return;
            }
            Intent callIntent = new Intent(context, VoiceCallActivity.class)
                    .putExtra(VoiceCallActivity.EXTRA_CALL_STATE, CallStatus.CallState.STATE_OUTGOING)
                    .putExtra(VoiceCallActivity.EXTRA_CALLEE_ID_TO_DIAL, callKey)
                    .putExtra(VoiceCallActivity.EXTRA_DO_DIAL, true)
                    .putExtra(VoiceCallActivity.EXTRA_CALL_METADATA, callEvent)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
            Intent intent = new Intent(context, CallService.class)
                    .putExtra(EXTRA_IS_INCOMING, false)
                    .putExtra(EXTRA_REMOTE_USER_ID, callKey)
                    .putExtra(EXTRA_CALL_METADATA, callEvent);
            context.startService(intent);
        }

        /** The call is over: the service and its notification go. */
        public void notifyCallFailed(Context context) {
            context.startService(new Intent(context, CallService.class).setAction(ACTION_STOP));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || ACTION_STOP.equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        serviceData = new CallServiceData(intent.getBooleanExtra(EXTRA_IS_INCOMING, false),
                intent.getStringExtra(EXTRA_CALL_ID),
                intent.getStringExtra(EXTRA_REMOTE_USER_ID),
                intent.getStringExtra(EXTRA_REMOTE_NICKNAME),
                (CallEvent) intent.getSerializableExtra(EXTRA_CALL_METADATA));
        CallStatus.CallState state = serviceData.isIncomingCall()
                ? CallStatus.CallState.STATE_ACCEPTING : CallStatus.CallState.STATE_OUTGOING;
        Intent callIntent = screenIntent(state)
                .putExtra(VoiceCallActivity.EXTRA_DO_ACCEPT, serviceData.isIncomingCall());
        Intent endIntent = screenIntent(state).putExtra(VoiceCallActivity.EXTRA_DO_END, true);
        Notification notification = CallNotificationHelper.INSTANCE.buildNotification(this, state, serviceData,
                callIntent, endIntent, serviceData.getRemoteUserId());
        startForeground(NOTIFICATION_ID, notification);
        return START_NOT_STICKY;
    }

    private Intent screenIntent(CallStatus.CallState state) {
        return new Intent(this, VoiceCallActivity.class)
                .setAction(state + "_" + System.nanoTime())
                .putExtra(VoiceCallActivity.EXTRA_CALL_STATE, state)
                .putExtra(VoiceCallActivity.EXTRA_CALL_ID, serviceData.getCallId())
                .putExtra(VoiceCallActivity.EXTRA_CALL_METADATA, serviceData.getCallEvent())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
