/*
 * Runs one voice call on screen. Every launching or new intent goes through handle(), which picks
 * up the call's metadata and id. It then ends the call, dials, or shows an existing call and may
 * accept it. The fields call, callEvent and state carry over between intents, so a later intent
 * only adds to them, and call is never replaced once set. Actions that need the microphone go
 * through withAudioPermission, which runs them at once or after the permission result. The
 * DirectCallListener updates the screen as the call changes, and when the call ends it reports to
 * CallManager and closes the screen.
 */
package com.mitalin.freshcall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mitalin.freshcall.callbinding.ActiveCallBinding;
import com.mitalin.freshcall.calls.CallNamesKt;
import com.mitalin.freshcall.calls.CallUtilsKt;
import com.mitalin.freshcall.calls.ViewExtensionsKt;
import com.mitalin.freshcall.model.CallEvent;
import com.sendbird.calls.AcceptParams;
import com.sendbird.calls.AudioDevice;
import com.sendbird.calls.DialParams;
import com.sendbird.calls.DirectCall;
import com.sendbird.calls.SendBirdCall;
import com.sendbird.calls.handler.DirectCallListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The voice call screen. It dials the shopper or driver (do_dial), or shows a call that rings here
 * with answer and decline, and while the call goes on: the other party's name and the call's state,
 * mute, speaker and hang up. When the call ends it reports how it went to CallManager's handlers
 * and closes.
 */
public class VoiceCallActivity extends AppCompatActivity {
    /**
     * Keys of the intent extras that handle() reads; the boolean ones (do_dial, do_accept, do_end)
     * say what the intent asks for.
     */
    public static final String EXTRA_CALL_STATE = "call_state";
    public static final String EXTRA_CALL_ID = "call_id";
    public static final String EXTRA_CALLEE_ID_TO_DIAL = "callee_id_to_dial";
    public static final String EXTRA_DO_DIAL = "do_dial";
    public static final String EXTRA_DO_ACCEPT = "do_accept";
    public static final String EXTRA_DO_END = "do_end";
    public static final String EXTRA_CALL_METADATA = "call_metadata";
    /**
     * The request code that onRequestPermissionsResult checks before it runs the waiting action.
     */
    private static final int RECORD_AUDIO_REQUEST = 123;

    private ActiveCallBinding binding;
    private DirectCall call;
    private CallEvent callEvent;
    /**
     * The last state given to showState. accept() checks it, so answering only works while the
     * ringing state is shown.
     */
    private CallStatus.CallState state;
    /**
     * The single action waiting for the record-audio permission; a second request made before the
     * result arrives replaces the first.
     */
    private Runnable afterPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActiveCallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back only closes the screen and leaves the call running; decline and hang up both go
        // through end().
        binding.backButton.setOnClickListener(v -> finish());
        binding.actions.answerButton.setOnClickListener(v -> withAudioPermission(this::accept));
        binding.actions.declineButton.setOnClickListener(v -> end());
        binding.controls.hangUpButton.setOnClickListener(v -> end());
        binding.controls.muteButton.setOnClickListener(v -> toggleMute());
        binding.controls.speakerButton.setOnClickListener(v -> toggleSpeaker());
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent() calls return this intent rather than the first one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // callEvent is replaced only when the intent carries metadata; an intent without it keeps
        // the earlier value.
        CallEvent metadata = (CallEvent) intent.getSerializableExtra(EXTRA_CALL_METADATA);
        if (metadata != null) {
            callEvent = metadata;
        }
        String callId = intent.getStringExtra(EXTRA_CALL_ID);
        // A call already held is kept, even if a later intent names another call id.
        if (call == null && callId != null) {
            call = SendBirdCall.getCall(callId);
        }
        // do_end takes precedence over every other request in the intent.
        if (intent.getBooleanExtra(EXTRA_DO_END, false)) {
            end();
            return;
        }
        // Dials only when no call is held yet, so a repeated dial intent cannot start a second
        // call. The calling state is shown before the permission request, so the screen has
        // content while it waits.
        if (intent.getBooleanExtra(EXTRA_DO_DIAL, false) && call == null) {
            final String calleeId = intent.getStringExtra(EXTRA_CALLEE_ID_TO_DIAL);
            showState(CallStatus.CallState.STATE_OUTGOING);
            withAudioPermission(() -> dial(calleeId));
            return;
        }
        // With no call to show there is nothing left to do, for example when an accept intent
        // carries no call id.
        if (call == null) {
            finish();
            return;
        }
        // When no extra supplied metadata, it is derived from the call itself.
        if (callEvent == null) {
            callEvent = CallUtilsKt.toCallInfo(call);
        }
        // The listener is set on every pass, so it covers calls looked up by id as well as dialed
        // ones.
        call.setListener(listener);
        CallStatus.CallState requested = (CallStatus.CallState) intent.getSerializableExtra(EXTRA_CALL_STATE);
        // Without a requested state, the call is shown as ringing, with answer and decline.
        showState(requested != null ? requested : CallStatus.CallState.STATE_ACCEPTING);
        // accept() still requires the ringing state set just above. For example, do_accept
        // together with call_state STATE_CONNECTED shows the controls and accepts nothing.
        if (intent.getBooleanExtra(EXTRA_DO_ACCEPT, false)) {
            withAudioPermission(this::accept);
        }
    }

    private void dial(String calleeId) {
        // The callee receives the order number, caller id and stage as custom items. Keys with a
        // null value are left out, and without callEvent the map stays empty.
        Map<String, String> items = new HashMap<>();
        if (callEvent != null) {
            putIfSet(items, "order_number", callEvent.getOrderNumber());
            putIfSet(items, "caller_id", callEvent.getUserId());
            putIfSet(items, "state", callEvent.getCallType());
        }
        // dial returns the call at once. The callback acts only on failure: it shows the error,
        // notifies CallService and closes the screen.
        call = SendBirdCall.dial(new DialParams(calleeId).setVideoCall(false).setCustomItems(items), (dialed, e) -> {
            if (e != null) {
                com.mitalin.freshcall.calls.CallIntentsKt.showToast(this, e.getMessage());
                CallService.Companion.notifyCallFailed(this);
                finish();
            }
        });
        // Setting the listener right after dialing routes this call's connect and end events to
        // this screen.
        if (call != null) {
            call.setListener(listener);
        }
    }

    private static void putIfSet(Map<String, String> items, String key, String value) {
        if (value != null) {
            items.put(key, value);
        }
    }

    private void accept() {
        // Only a call shown as ringing is accepted, so a second tap, or an accept for a call
        // already shown as connected, does nothing.
        if (call != null && state == CallStatus.CallState.STATE_ACCEPTING) {
            call.accept(new AcceptParams());
        }
    }

    private void end() {
        // When a call is held, closing is left to onEnded, which reports first. When none is held,
        // for example while still waiting for permission to dial, the screen reports and closes
        // itself.
        if (call != null) {
            call.end();
        } else {
            CallService.Companion.notifyCallFailed(this);
            finish();
        }
    }

    private void toggleMute() {
        if (call == null) {
            return;
        }
        // The mute state is read from the call rather than the button, and the button's selected
        // look follows it.
        if (call.isLocalAudioEnabled()) {
            call.muteMicrophone();
            ViewExtensionsKt.select(binding.controls.muteButton);
        } else {
            call.unmuteMicrophone();
            ViewExtensionsKt.deselect(binding.controls.muteButton);
        }
    }

    private void toggleSpeaker() {
        if (call == null) {
            return;
        }
        // Switches only between speaker and earpiece, so from any other device it goes to speaker.
        // The button's look changes later, in onAudioDeviceChanged.
        AudioDevice device = call.getCurrentAudioDevice() == AudioDevice.SPEAKERPHONE ? AudioDevice.EARPIECE : AudioDevice.SPEAKERPHONE;
        call.selectAudioDevice(device, null);
    }

    private void withAudioPermission(Runnable action) {
        // With the permission held the action runs now. Otherwise it is kept for
        // onRequestPermissionsResult, which runs it only if the permission was granted.
        if (CallManager.hasRecordAudioPermission(this)) {
            action.run();
        } else {
            afterPermission = action;
            CallManager.requestRecordAudioPermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The action is cleared before it runs, so it cannot run twice.
        if (requestCode == RECORD_AUDIO_REQUEST && afterPermission != null && CallManager.hasRecordAudioPermission(this)) {
            Runnable action = afterPermission;
            afterPermission = null;
            action.run();
        }
    }

    private void showState(CallStatus.CallState newState) {
        state = newState;
        // Only the ringing state shows answer and decline; every other state shows the in-call
        // controls.
        boolean ringing = newState == CallStatus.CallState.STATE_ACCEPTING;
        binding.actions.getRoot().setVisibility(ringing ? View.VISIBLE : View.GONE);
        binding.controls.getRoot().setVisibility(ringing ? View.GONE : View.VISIBLE);
        // Before dial returns, call is still null here.
        binding.titleView.setText(CallNamesKt.getDisplayName(CallUtilsKt.getOtherUser(call), this));
        switch (newState) {
            case STATE_ACCEPTING:
                // The caller's nickname, or null when there is no call or no caller.
                binding.subtitleView.setText(CallNamesKt.getCallerLabel(this, call == null || call.getCaller() == null ? null : call.getCaller().getNickname()));
                break;
            case STATE_CONNECTED:
                binding.subtitleView.setText(R.string.calls_notification_content_ongoing_call);
                break;
            case STATE_RECONNECTING:
                binding.subtitleView.setText(R.string.calls_state_reconnecting);
                break;
            case STATE_ENDED:
                binding.subtitleView.setText(CallUtilsKt.getEndResultText(call, this));
                break;
            // STATE_OUTGOING, and any other state not listed above, reads as calling.
            default:
                binding.subtitleView.setText(R.string.calls_state_calling);
                break;
        }
    }

    private final DirectCallListener listener = new DirectCallListener() {
        @Override
        public void onConnected(DirectCall connected) {
            // The connected state is reported to CallManager's state handlers, and the
            // ongoing-call status is refreshed.
            showState(CallStatus.CallState.STATE_CONNECTED);
            CallManager.INSTANCE.notifyCallState(callEvent, "connected");
            CallManager.INSTANCE.updateOngoingCallStatus();
        }

        @Override
        public void onReconnecting(DirectCall reconnecting) {
            showState(CallStatus.CallState.STATE_RECONNECTING);
        }

        @Override
        public void onReconnected(DirectCall reconnected) {
            // A reconnect shows the connected state again without reporting connected a second
            // time.
            showState(CallStatus.CallState.STATE_CONNECTED);
        }

        @Override
        public void onAudioDeviceChanged(DirectCall changed, AudioDevice currentAudioDevice, Set<AudioDevice> availableAudioDevices) {
            // Keeps the speaker button's look in step with the device actually in use, whatever
            // changed it.
            if (currentAudioDevice == AudioDevice.SPEAKERPHONE) {
                ViewExtensionsKt.select(binding.controls.speakerButton);
            } else {
                ViewExtensionsKt.deselect(binding.controls.speakerButton);
            }
        }

        @Override
        public void onEnded(DirectCall ended) {
            showState(CallStatus.CallState.STATE_ENDED);
            String endResultKey = CallUtilsKt.getEndResultKey(ended);
            // An incomplete call goes to the failure and message handlers with the end result key,
            // and a completed one reports its duration. In both cases the state handlers then
            // receive the same key.
            if (CallUtilsKt.isNotCompleted(ended)) {
                CallManager.INSTANCE.notifyCallFailed(callEvent, endResultKey);
                CallManager.INSTANCE.notifyCallMessage(callEvent, endResultKey);
            } else {
                CallManager.INSTANCE.notifyCallDuration(callEvent, ended.getDuration());
            }
            CallManager.INSTANCE.notifyCallState(callEvent, endResultKey);
            // CallService is notified through notifyCallFailed for every end, completed or not.
            CallService.Companion.notifyCallFailed(VoiceCallActivity.this);
            CallManager.INSTANCE.updateOngoingCallStatus();
            finish();
        }
    };
}
