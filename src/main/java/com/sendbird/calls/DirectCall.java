/*
 * Models one one-to-one call on this device. App calls such as accept and end, and server pushes
 * arriving through onEvent$calls_release, go to the DirectCallStateManager. The $calls_release
 * methods here then send requests, create or close the PeerConnectionClient, record times and
 * results, and dispatch events. The call's ids, users, times, media flags and custom items live in
 * fields that both sides read. DirectCallListener callbacks go through
 * SendBirdCall.runOnThreadOption, and a keep-alive task on the main looper repeats while the call
 * is ongoing.
 */
package com.sendbird.calls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sendbird.calls.handler.CompletionHandler;
import com.sendbird.calls.handler.CustomItemsHandler;
import com.sendbird.calls.handler.DialHandler;
import com.sendbird.calls.handler.DirectCallListener;
import com.sendbird.calls.handler.RecordingStartedHandler;
import com.sendbird.calls.internal.SoundManager;
import com.sendbird.calls.internal.client.CommandSender;
import com.sendbird.calls.internal.command.AcceptRequest;
import com.sendbird.calls.internal.command.AliveRequest;
import com.sendbird.calls.internal.command.AudioStatusPushCommand;
import com.sendbird.calls.internal.command.BaseEndRequest;
import com.sendbird.calls.internal.command.CancelPushCommand;
import com.sendbird.calls.internal.command.Command;
import com.sendbird.calls.internal.command.Constants;
import com.sendbird.calls.internal.command.DeleteCustomItemsPushCommand;
import com.sendbird.calls.internal.command.DeleteCustomItemsRequest;
import com.sendbird.calls.internal.command.DialPushCommand;
import com.sendbird.calls.internal.command.DialRequest;
import com.sendbird.calls.internal.command.EndResponse;
import com.sendbird.calls.internal.command.OtherDeviceDeclinedPushCommand;
import com.sendbird.calls.internal.command.RecordingStatusPushCommand;
import com.sendbird.calls.internal.command.SdpRequest;
import com.sendbird.calls.internal.command.TurnChangedPushCommand;
import com.sendbird.calls.internal.command.UpdateCustomItemsPushCommand;
import com.sendbird.calls.internal.command.UpdateCustomItemsRequest;
import com.sendbird.calls.internal.command.VideoStatusPushCommand;
import com.sendbird.calls.internal.model.DirectCallSnapshot;
import com.sendbird.calls.internal.model.TurnCredential;
import com.sendbird.calls.internal.pc.Direction;
import com.sendbird.calls.internal.pc.PeerConnectionClient;
import com.sendbird.calls.internal.pc.PeerConnectionClientEvent;
import com.sendbird.calls.internal.pc.Recorder;
import com.sendbird.calls.internal.pc.Resolution;
import com.sendbird.calls.internal.state.DirectCallClosingState;
import com.sendbird.calls.internal.state.DirectCallConnectedState;
import com.sendbird.calls.internal.state.DirectCallEndedState;
import com.sendbird.calls.internal.state.DirectCallIdleState;
import com.sendbird.calls.internal.state.DirectCallNoneState;
import com.sendbird.calls.internal.state.DirectCallRingingState;
import com.sendbird.calls.internal.state.DirectCallState;
import com.sendbird.calls.internal.state.DirectCallStateManager;
import com.sendbird.calls.internal.stats.StatsManager;
import com.sendbird.calls.internal.util.ExtensionsKt;
import com.sendbird.calls.internal.util.Logger;
import com.sendbird.calls.internal.util.PendingStatusRequests;

import org.webrtc.EglBase;
import org.webrtc.SessionDescription;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * A one-to-one call. Its state object (stateManager) decides what each event does; this class
 * holds the call's data, talks to the server through the CommandSender, drives the peer
 * connection and tells the app's DirectCallListener.
 */
public final class DirectCall {
    public static final Companion Companion = new Companion();
    /**
     * aliveTask waits this long between alive requests: 10000 ms, i.e. 10 s.
     */
    private static final long ALIVE_INTERVAL_MS = 10000L;

    private final Context context;
    private final CommandSender commandSender;
    private final SoundManager soundManager;
    private final int callSummaryMeasureInterval;
    private final int statsInterval;
    private final DirectCallStateManager stateManager;
    private final StatsManager statsManager;
    /**
     * Holds local audio and video changes for the server. sendPendingStatusRequests$calls_release
     * sends them with the real sender once the call has an id.
     */
    private final PendingStatusRequests pendingStatusRequests = new PendingStatusRequests();
    /**
     * Bound to the main looper, so aliveTask always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> customItems = new HashMap<>();
    /**
     * affectedAt of the last accepted custom-items change. setCustomItems compares incoming
     * changes against it to drop older ones.
     */
    private long customItemsUpdatedAt;

    private String callId;
    private boolean isVideoCall;
    private DirectCallUser caller;
    private DirectCallUser callee;
    private DirectCallUserRole myRole;
    private DirectCallEndResult endResult = DirectCallEndResult.NONE;
    private long startedAt;
    private long endedAt;
    private long duration;
    private CallOptions callOptions = new CallOptions();
    private boolean isRemoteAudioEnabled = true;
    /**
     * Remote video starts off, while remote audio starts on. Both change only through
     * setRemoteConstraints$calls_release or the audio and video status pushes.
     */
    private boolean isRemoteVideoEnabled;
    private RecordingStatus remoteRecordingStatus = RecordingStatus.NONE;
    private boolean isLocalScreenShareEnabled;
    /**
     * Replaced as a whole by setRemoteCapabilities$calls_release, never merged.
     */
    private Map<String, Boolean> remoteCapabilities = new HashMap<>();
    /**
     * Stored so a peer connection created later still gets the most recent TURN credential.
     */
    private TurnCredential turnCredential;
    private PeerConnectionClient peerConnectionClient;
    private Recorder recorder;
    private DirectCallListener listener;

    private Function1<? super DirectCall, Unit> ringingListener;
    private Function1<? super DirectCall, Unit> endListener;
    private Function2<? super AudioDevice, ? super Set<? extends AudioDevice>, Unit> audioDeviceChangeListener;
    private Function4<? super String, ? super RecordingOptions, ? super String, ? super SendBirdException, Unit> recordingListener;

    /**
     * The task reschedules itself after each send. It stops by itself once the call has no id or
     * is no longer ongoing, and stopAliveTimer$calls_release removes it earlier.
     */
    private final Runnable aliveTask = new Runnable() {
        @Override
        public void run() {
            if (callId != null && isOngoing()) {
                commandSender.send(new AliveRequest(callId), null);
                handler.postDelayed(this, ALIVE_INTERVAL_MS);
            }
        }
    };

    /**
     * Built only through Companion.createDirectCall$calls_release. The stats manager gets the same
     * call id here, and setCallId$calls_release keeps the two in step later.
     */
    private DirectCall(Context context, CommandSender commandSender, SoundManager soundManager, String callId,
                       int callSummaryMeasureInterval, int statsInterval) {
        this.context = context;
        this.commandSender = commandSender;
        this.soundManager = soundManager;
        this.callId = callId;
        this.callSummaryMeasureInterval = callSummaryMeasureInterval;
        this.statsInterval = statsInterval;
        this.statsManager = new StatsManager(commandSender);
        this.statsManager.setCallId(callId);
        this.stateManager = new DirectCallStateManager(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public final DirectCall createDirectCall$calls_release(Context context, CommandSender commandSender, SoundManager soundManager,
                                                               String callId, int callSummaryMeasureInterval, int statsInterval) {
            return new DirectCall(context, commandSender, soundManager, callId, callSummaryMeasureInterval, statsInterval);
        }
    }

    /** What the states report to the app. */
    public enum DirectCallEventType {
        RINGING,
        ESTABLISHED,
        CONNECTED,
        RECONNECTING,
        RECONNECTED,
        ENDED
    }

    // Public API

    public String getCallId() {
        return callId;
    }

    public boolean isVideoCall() {
        return isVideoCall;
    }

    public DirectCallUser getCaller() {
        return caller;
    }

    public DirectCallUser getCallee() {
        return callee;
    }

    public DirectCallUserRole getMyRole() {
        return myRole;
    }

    /** The other party of the call. */
    public DirectCallUser getRemoteUser() {
        // Until myRole is set it is null, and then the caller is returned as the remote user.
        return myRole == DirectCallUserRole.CALLER ? callee : caller;
    }

    public DirectCallUser getLocalUser() {
        // Mirrors getRemoteUser: with no role yet, the callee counts as local.
        return myRole == DirectCallUserRole.CALLER ? caller : callee;
    }

    public DirectCallEndResult getEndResult() {
        return endResult;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public long getEndedAt() {
        return endedAt;
    }

    /** How long the call was connected, in milliseconds; until it ends, so far. */
    public long getDuration() {
        // Before start (startedAt 0) and after end, the stored duration is returned. While the
        // call runs, elapsed time is computed instead: started at 1000 and read at 4000 gives
        // 3000.
        if (endedAt > 0 || startedAt == 0) {
            return duration;
        }
        return System.currentTimeMillis() - startedAt;
    }

    public Map<String, String> getCustomItems() {
        // The copy is taken under the same lock that setCustomItems holds, so a reader never sees
        // a half-replaced map. The returned map cannot be modified.
        synchronized (this) {
            return Collections.unmodifiableMap(new HashMap<>(customItems));
        }
    }

    public boolean isOngoing() {
        DirectCallState state = stateManager.getCurrentState();
        // Every state other than none and ended counts as ongoing, including the closing state.
        return !(state instanceof DirectCallNoneState) && !(state instanceof DirectCallEndedState);
    }

    public boolean isEnded() {
        return stateManager.getCurrentState() instanceof DirectCallEndedState;
    }

    public boolean isLocalAudioEnabled() {
        // Before the peer connection exists this reports what callOptions asks for. After that it
        // reports the connection's own state.
        return peerConnectionClient != null ? peerConnectionClient.isAudioEnabled() : callOptions.isAudioEnabled();
    }

    public boolean isLocalVideoEnabled() {
        // With no connection yet, video counts as on only for a video call whose options enable
        // it.
        return peerConnectionClient != null ? peerConnectionClient.isVideoEnabled() : isVideoCall && callOptions.isVideoEnabled();
    }

    public boolean isRemoteAudioEnabled() {
        return isRemoteAudioEnabled;
    }

    public boolean isRemoteVideoEnabled() {
        return isRemoteVideoEnabled;
    }

    public RecordingStatus getRemoteRecordingStatus() {
        return remoteRecordingStatus;
    }

    public boolean isLocalScreenShareEnabled() {
        return isLocalScreenShareEnabled;
    }

    public void setListener(DirectCallListener listener) {
        this.listener = listener;
    }

    public void accept(AcceptParams params) {
        if (params != null) {
            // Null params keep the current options.
            callOptions = params.getCallOptions$calls_release();
        }
        stateManager.accept();
    }

    public void end() {
        stateManager.end();
    }

    public void muteMicrophone() {
        setLocalAudioEnabled(false);
    }

    public void unmuteMicrophone() {
        setLocalAudioEnabled(true);
    }

    public void startVideo() {
        setLocalVideoEnabled(true);
    }

    public void stopVideo() {
        setLocalVideoEnabled(false);
    }

    private void setLocalAudioEnabled(boolean enabled) {
        // The old value is read before either the options or the connection change, and both are
        // updated. The answer is then the same whether or not a connection exists yet.
        boolean current = isLocalAudioEnabled();
        callOptions.setAudioEnabled(enabled);
        if (peerConnectionClient != null) {
            peerConnectionClient.setAudioEnabled(enabled);
        }
        pendingStatusRequests.setLocalAudioEnabled(enabled);
        // While callId is null, no sender is passed.
        pendingStatusRequests.send(callId != null ? commandSender : null, callId, isLocalVideoEnabled(), current);
    }

    private void setLocalVideoEnabled(boolean enabled) {
        // On an audio-only call, startVideo and stopVideo change nothing and the listener is not
        // told.
        if (!isVideoCall) {
            return;
        }
        boolean current = isLocalVideoEnabled();
        callOptions.setVideoEnabled(enabled);
        if (peerConnectionClient != null) {
            peerConnectionClient.setVideoEnabled(enabled);
        }
        pendingStatusRequests.setLocalVideoEnabled(enabled);
        pendingStatusRequests.send(callId != null ? commandSender : null, callId, current, isLocalAudioEnabled());
        if (listener != null) {
            // The listener is captured now, so a setListener call before the task runs does not
            // change who receives this event.
            final DirectCallListener l = listener;
            SendBirdCall.runOnThreadOption(() -> {
                l.onLocalVideoSettingsChanged(this);
                return Unit.INSTANCE;
            });
        }
    }

    public AudioDevice getCurrentAudioDevice() {
        return peerConnectionClient != null ? peerConnectionClient.getCurrentAudioDevice() : null;
    }

    public Set<AudioDevice> getAvailableAudioDevices() {
        // Gives an empty set rather than null before the connection exists, unlike
        // getCurrentAudioDevice.
        return peerConnectionClient != null ? peerConnectionClient.getAvailableAudioDevices() : Collections.<AudioDevice>emptySet();
    }

    public void selectAudioDevice(AudioDevice audioDevice, CompletionHandler handler) {
        SendBirdCall.runOnUIThread(new SelectAudioDeviceAction(this, audioDevice, handler));
    }

    public void switchCamera(CompletionHandler handler) {
        if (peerConnectionClient == null) {
            // Without a connection the handler hears of the failure through runOnThreadOption
            // instead of synchronously.
            SendBirdCall.runOnThreadOption(new SwitchCameraFailureTask(handler));
            return;
        }
        peerConnectionClient.switchCamera(new SwitchCameraHandler(handler));
    }

    /** Shares the screen in place of the camera; the intent is the screen capture permission's result. */
    public void startScreenShare(android.content.Intent mediaProjectionPermissionResultData, CompletionHandler handler) {
        if (peerConnectionClient == null || mediaProjectionPermissionResultData == null) {
            // A missing connection and a missing permission intent both give the same
            // invalid-parameter error, naming mediaProjectionPermissionResultData.
            SendBirdCall.runOnThreadOption(new StartScreenShareInvalidParameterNotifier(handler, SendBirdException.getSendBirdException("mediaProjectionPermissionResultData")));
            return;
        }
        peerConnectionClient.startScreenShare(new StartScreenShareHandler(this, handler));
    }

    public void stopScreenShare(CompletionHandler handler) {
        if (peerConnectionClient == null || !isLocalScreenShareEnabled) {
            SendBirdCall.runOnThreadOption(new StopScreenShareNotSharingTask(handler));
            return;
        }
        // The sharing flag is cleared only on success, but the handler gets the result, error or
        // not.
        peerConnectionClient.stopScreenShare(e -> {
            if (e == null) {
                setLocalScreenShareEnabled(false);
            }
            SendBirdCall.runOnThreadOption(new StopScreenShareResultTask(handler, e));
        });
    }

    /**
     * Records the connected call into a file in the options' directory. The handler gets the
     * recording's id; the RecordingListener gets the file when the recording stops.
     */
    public void startRecording(RecordingOptions options, RecordingStartedHandler handler) {
        // Checks run in order: connected with an id, not already recording, video present when the
        // type needs it, writable directory. The first check that fails picks the notifier, and
        // nothing else happens.
        if (callId == null || !(stateManager.getCurrentState() instanceof DirectCallConnectedState)) {
            SendBirdCall.runOnThreadOption(new StartRecordingNotConnectedNotifier(handler));
            return;
        }
        if (recorder != null && recorder.getState() == Recorder.State.RECORDING) {
            SendBirdCall.runOnThreadOption(new StartRecordingInProgressNotifier(handler));
            return;
        }
        RecordingOptions.RecordingType type = options.getRecordingType$calls_release();
        // Only these three types need video. Any other type passes this check even on an audio
        // call.
        boolean needsVideo = type == RecordingOptions.RecordingType.REMOTE_AUDIO_AND_VIDEO
                || type == RecordingOptions.RecordingType.LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO
                || type == RecordingOptions.RecordingType.LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO;
        if (needsVideo && !isVideoCall) {
            SendBirdCall.runOnThreadOption(new StartRecordingNotVideoCallNotifier(handler));
            return;
        }
        File directory = new File(options.getDirectoryPath$calls_release());
        if (!directory.isDirectory() || !directory.canWrite()) {
            SendBirdCall.runOnThreadOption(new StartRecordingDirectoryNotWritableNotifier(handler));
            return;
        }
        final Recorder newRecorder = new Recorder(callId, options);
        // The wrapper reads recordingListener only when the recording reports, so a listener set
        // after starting still receives the file.
        newRecorder.setRecordingListener(new Function4<String, RecordingOptions, String, SendBirdException, Unit>() {
            @Override
            public Unit invoke(String recordingId, RecordingOptions recordingOptions, String filePath, SendBirdException e) {
                if (recordingListener != null) {
                    recordingListener.invoke(recordingId, recordingOptions, filePath, e);
                }
                return Unit.INSTANCE;
            }
        });
        // The encoders are sized from the fixed 720p preset.
        Resolution resolution = Resolution.Companion.getRESOLUTION_720P();
        try {
            newRecorder.initEncoders$calls_release(new EglBase.Context() {
            }, resolution.getWidth$calls_release(), resolution.getHeight$calls_release());
        } catch (SendBirdException e) {
            SendBirdCall.runOnThreadOption(new StartRecordingFailureNotifier(e, this, options, handler));
            return;
        } catch (RuntimeException e) {
            Logger.e(tag() + "startRecording failed: " + e.getMessage());
            SendBirdCall.runOnThreadOption(new StartRecordingEncoderErrorNotifier(handler));
            return;
        }
        // Stored only after the encoders are ready, so a failed start never replaces the previous
        // recorder.
        recorder = newRecorder;
        SendBirdCall.runOnThreadOption(new StartRecordingSuccessNotifier(newRecorder, callId, this, options, handler));
    }

    /** False when no recording with the id is going on. */
    public boolean stopRecording(String recordingId) {
        Recorder current = recorder;
        // Returns false without side effects when there is no recorder, the id differs or it has
        // already stopped.
        if (current == null || !current.getRecordingId().equals(recordingId) || current.getState() != Recorder.State.RECORDING) {
            return false;
        }
        // Cleared before stopping, so a repeated stopRecording with the same id returns false.
        recorder = null;
        current.stop$calls_release();
        return true;
    }

    public void updateCustomItems(Map<String, String> items, CustomItemsHandler handler) {
        if (callId == null) {
            SendBirdCall.runOnThreadOption(new UpdateCustomItemsFailureTask(handler));
            return;
        }
        commandSender.send(new UpdateCustomItemsRequest(callId, items), new UpdateCustomItemsCallback(this, handler));
    }

    public void deleteCustomItems(Set<String> keys, CustomItemsHandler handler) {
        if (callId == null) {
            SendBirdCall.runOnThreadOption(new DeleteCustomItemsNoCallIdNotifier(handler));
            return;
        }
        // The keys are copied into a list for the request, so keys must not be null.
        commandSender.send(new DeleteCustomItemsRequest(callId, new ArrayList<>(keys)), new DeleteCustomItemsCallback(this, handler));
    }

    public void deleteAllCustomItems(CustomItemsHandler handler) {
        // Deletes the keys present at this moment; items added while the request is in flight are
        // kept.
        deleteCustomItems(getCustomItems().keySet(), handler);
    }

    // Used by the SDK's Kotlin helpers

    public final DirectCallStateManager getStateManager() {
        return stateManager;
    }

    public final PeerConnectionClient getActivePeerConnectionClient() {
        return peerConnectionClient;
    }

    public final Function2<? super AudioDevice, ? super Set<? extends AudioDevice>, Unit> getAudioDeviceChangeListener() {
        return audioDeviceChangeListener;
    }

    public final String tag() {
        return "[DirectCall][" + callId + "] ";
    }

    /** Keeps the newer items: a reply older than the last change is dropped. */
    public final synchronized void setCustomItems(Map<String, String> items, long affectedAt) {
        // Example: with the mark at 500, an update at 400 is dropped and one at 600 applies. An
        // affectedAt of 0 always applies and resets the mark to 0, so the next timed update is
        // accepted.
        if (affectedAt != 0 && affectedAt < customItemsUpdatedAt) {
            return;
        }
        customItemsUpdatedAt = affectedAt;
        customItems.clear();
        customItems.putAll(items);
    }

    public final void setLocalScreenShareEnabled(boolean enabled) {
        this.isLocalScreenShareEnabled = enabled;
    }

    public final void playSound(SendBirdCall.SoundType type) {
        soundManager.play(type);
    }

    // Used by the CallManager and the states

    public final void setRingingListener$calls_release(Function1<? super DirectCall, Unit> listener) {
        this.ringingListener = listener;
    }

    public final void setEndListener$calls_release(Function1<? super DirectCall, Unit> listener) {
        this.endListener = listener;
    }

    public final void setAudioDeviceChangeListener$calls_release(Function2<? super AudioDevice, ? super Set<? extends AudioDevice>, Unit> listener) {
        this.audioDeviceChangeListener = listener;
    }

    public final void setRecordingListener$calls_release(Function4<? super String, ? super RecordingOptions, ? super String, ? super SendBirdException, Unit> listener) {
        this.recordingListener = listener;
    }

    public final StatsManager getStatsManager$calls_release() {
        return statsManager;
    }

    public final void setCallId$calls_release(String callId) {
        this.callId = callId;
        statsManager.setCallId(callId);
    }

    public final void setVideoCall$calls_release(boolean isVideoCall) {
        this.isVideoCall = isVideoCall;
    }

    public final void setCallUser$calls_release(DirectCallUser caller, DirectCallUser callee) {
        if (caller != null) {
            this.caller = caller;
        }
        if (callee != null) {
            this.callee = callee;
        }
    }

    public final void dial$calls_release(User currentUser, DialParams params, DialHandler handler) {
        myRole = DirectCallUserRole.CALLER;
        // Only the callee's id is known when dialing. Its nickname and profile stay null until
        // setCallUser$calls_release receives server data.
        caller = new DirectCallUser(currentUser.getUserId(), currentUser.getNickname(), currentUser.getProfileUrl(), DirectCallUserRole.CALLER);
        callee = new DirectCallUser(params.getCalleeId$calls_release(), null, null, DirectCallUserRole.CALLEE);
        isVideoCall = params.isVideoCall$calls_release();
        callOptions = params.getCallOptions$calls_release();
        // Adds the dial's items to any already in the map rather than replacing them.
        customItems.putAll(params.getCustomItems$calls_release());
        // The idle state is given the callee id and the DialHandler; sendDialRequest$calls_release
        // takes an id to send the dial.
        stateManager.changeState(new DirectCallIdleState(params.getCalleeId$calls_release(), handler));
    }

    public final void sendDialRequest$calls_release(String calleeId) {
        commandSender.send(new DialRequest(calleeId, isVideoCall, customItems), (command, e) -> {
            // When the server returns no command, an empty DialResponse goes on with the error, so
            // the state manager always has a command to act on.
            stateManager.handleReceivedCommand(command != null ? command : new com.sendbird.calls.internal.command.DialResponse(), e);
            return Unit.INSTANCE;
        });
    }

    public final void onDialFailed$calls_release() {
        // The result and end time are recorded before the media are closed.
        setLocalEndedCall$calls_release(DirectCallEndResult.DIAL_FAILED);
        closePeerConnection$calls_release();
    }

    /** Ended before the dial was acknowledged: nothing was sent that could be ended. */
    public final void abort$calls_release() {
        closePeerConnection$calls_release();
    }

    public final void onDialReceived$calls_release(DialPushCommand command) {
        myRole = DirectCallUserRole.CALLEE;
        isVideoCall = command.isVideoCall$calls_release();
        // setCallUser$calls_release keeps the current user for any null entry.
        setCallUser$calls_release(command.getCaller$calls_release(), command.getCallee$calls_release());
        if (command.getCustomItems$calls_release() != null) {
            customItems.putAll(command.getCustomItems$calls_release());
        }
        // Runs after isVideoCall is set, because remote video can only be enabled for a video
        // call.
        setRemoteConstraints$calls_release(command.getConstraints$calls_release());
        setRemoteCapabilities$calls_release(command.getCapabilities$calls_release());
        stateManager.changeState(new DirectCallRingingState(command.getTurnCredential$calls_release()));
    }

    /** A call that was canceled before this device heard it ring: kept as a missed call. */
    public final void onCancelReceivedWithoutCall$calls_release(CancelPushCommand command) {
        myRole = DirectCallUserRole.CALLEE;
        DirectCallSnapshot log = command.getEndedCallLog();
        if (log != null) {
            isVideoCall = log.isVideoCall$calls_release();
            setCallUser$calls_release(log.getCaller$calls_release(), log.getCallee$calls_release());
        }
        // A push without an end result is kept as CANCELED. Times from the log are taken by
        // setEndedCall$calls_release.
        setEndedCall$calls_release(command.getEndResult() != null ? command.getEndResult() : DirectCallEndResult.CANCELED, log);
        stateManager.changeState(new DirectCallEndedState());
    }

    public final void onEvent$calls_release(Command command) {
        // Media, custom-item, recording, TURN and other-device-declined pushes are handled here.
        // Every other command goes to the state manager.
        if (command instanceof AudioStatusPushCommand) {
            isRemoteAudioEnabled = ((AudioStatusPushCommand) command).isEnabled$calls_release();
            notifyListener(l -> l.onRemoteAudioSettingsChanged(this));
        } else if (command instanceof VideoStatusPushCommand) {
            isRemoteVideoEnabled = ((VideoStatusPushCommand) command).isEnabled$calls_release();
            notifyListener(l -> l.onRemoteVideoSettingsChanged(this));
        } else if (command instanceof UpdateCustomItemsPushCommand) {
            UpdateCustomItemsPushCommand update = (UpdateCustomItemsPushCommand) command;
            if (update.getCustomItems() != null) {
                setCustomItems(update.getCustomItems(), update.getAffectedAt());
            }
            // The listener is told about the updated keys even when the push carries no item map.
            notifyListener(l -> l.onCustomItemsUpdated(this, update.getUpdatedKeys()));
        } else if (command instanceof DeleteCustomItemsPushCommand) {
            DeleteCustomItemsPushCommand delete = (DeleteCustomItemsPushCommand) command;
            if (delete.getCustomItems() != null) {
                setCustomItems(delete.getCustomItems(), delete.getAffectedAt());
            }
            notifyListener(l -> l.onCustomItemsDeleted(this, delete.getDeletedKeys()));
        } else if (command instanceof RecordingStatusPushCommand) {
            remoteRecordingStatus = ((RecordingStatusPushCommand) command).getRecordingStatus$calls_release();
            notifyListener(l -> l.onRemoteRecordingStatusChanged(this));
        } else if (command instanceof TurnChangedPushCommand) {
            setPeerConnectionClientConfiguration$calls_release(((TurnChangedPushCommand) command).getTurnCredential$calls_release());
        } else if (command instanceof OtherDeviceDeclinedPushCommand) {
            // Another device of this user declined, so this device ends its copy of the call as
            // DECLINED.
            setLocalEndedCall$calls_release(DirectCallEndResult.DECLINED);
            stateManager.changeState(new DirectCallClosingState());
        } else {
            stateManager.handleReceivedCommand(command);
        }
    }

    /** The server's record after a reconnection: a call that ended meanwhile is closed here too. */
    public final void onSnapshotReceived$calls_release(DirectCallSnapshot snapshot) {
        if (snapshot == null) {
            return;
        }
        if (snapshot.getCustomItems$calls_release() != null) {
            // An affectedAt of 0 makes the server's snapshot replace the local items
            // unconditionally.
            setCustomItems(snapshot.getCustomItems$calls_release(), 0);
        }
        DirectCallEndResult result = snapshot.getEndResult$calls_release();
        // Only an ongoing call is moved to closing, so an ended call is not closed again.
        if (result != null && result != DirectCallEndResult.NONE && isOngoing()) {
            setEndedCall$calls_release(result, snapshot);
            stateManager.changeState(new DirectCallClosingState());
        }
    }

    public final void onAudioDeviceChanged(AudioDevice currentAudioDevice, Set<? extends AudioDevice> availableAudioDevices) {
        // The devices are copied into an unmodifiable LinkedHashSet that keeps the given iteration
        // order.
        final Set<AudioDevice> devices = Collections.unmodifiableSet(new java.util.LinkedHashSet<AudioDevice>(availableAudioDevices));
        notifyListener(l -> l.onAudioDeviceChanged(this, currentAudioDevice, devices));
    }

    private interface ListenerCall {
        void call(DirectCallListener listener);
    }

    private void notifyListener(final ListenerCall call) {
        // The listener is read once. When it is null the event is dropped, not queued for a later
        // listener.
        final DirectCallListener l = listener;
        if (l != null) {
            SendBirdCall.runOnThreadOption(() -> {
                call.call(l);
                return Unit.INSTANCE;
            });
        }
    }

    public final void dispatchEvent$calls_release(DirectCallEventType type) {
        Logger.v(tag() + "dispatchEvent(" + type + ")");
        switch (type) {
            // RINGING goes only to ringingListener, never to the app's DirectCallListener.
            case RINGING:
                if (ringingListener != null) {
                    ringingListener.invoke(this);
                }
                break;
            case ESTABLISHED:
                notifyListener(l -> l.onEstablished(this));
                break;
            case CONNECTED:
                notifyListener(l -> l.onConnected(this));
                break;
            case RECONNECTING:
                notifyListener(l -> l.onReconnecting(this));
                break;
            case RECONNECTED:
                notifyListener(l -> l.onReconnected(this));
                break;
            case ENDED:
                // endListener is invoked directly on the calling thread, while the app listener
                // goes through runOnThreadOption.
                notifyListener(l -> l.onEnded(this));
                if (endListener != null) {
                    endListener.invoke(this);
                }
                break;
            default:
                break;
        }
    }

    public final PeerConnectionClient createOrGetPeerConnectionClient$calls_release(TurnCredential turnCredential) {
        // A null credential keeps the last one stored.
        if (turnCredential != null) {
            this.turnCredential = turnCredential;
        }
        if (peerConnectionClient == null) {
            // Audio always sends and receives; video is SEND_RECV for a video call and INACTIVE
            // otherwise.
            PeerConnectionClient client = new PeerConnectionClient(context, isVideoCall, Direction.SEND_RECV,
                    isVideoCall ? Direction.SEND_RECV : Direction.INACTIVE);
            client.setTurnCredential(this.turnCredential);
            // Options are copied at creation. Later changes reach the client through
            // setLocalAudioEnabled and setLocalVideoEnabled.
            client.setAudioEnabled(callOptions.isAudioEnabled());
            client.setVideoEnabled(callOptions.isVideoEnabled());
            client.setLocalVideoView(callOptions.getLocalVideoView());
            client.setRemoteVideoView(callOptions.getRemoteVideoView());
            client.setPeerConnectionClientEvent(new PeerConnectionClientEvent() {
                @Override
                public void onLocalDescription(SessionDescription sdp) {
                    sendLocalDescription(sdp);
                }

                @Override
                public void onPeerConnectionConnected() {
                    stateManager.onPeerConnectionConnected();
                }

                @Override
                public void onPeerConnectionReconnecting() {
                    stateManager.onPeerConnectionReconnecting();
                }

                // A failed reconnection is passed on exactly like a closed connection.
                @Override
                public void onPeerConnectionReconnectionFailed() {
                    stateManager.onPeerConnectionClosed();
                }

                @Override
                public void onPeerConnectionClosed() {
                    stateManager.onPeerConnectionClosed();
                }

                @Override
                public void onPeerConnectionError(String description) {
                    // Connection errors are only logged; the call state does not change.
                    Logger.e(tag() + "peer connection error: " + description);
                }
            });
            // Created once. Later calls return this client, and a credential passed then is only
            // stored.
            peerConnectionClient = client;
        }
        return peerConnectionClient;
    }

    private void sendLocalDescription(SessionDescription sdp) {
        // Descriptions produced while there is no call id are not sent.
        if (callId == null) {
            return;
        }
        // Any type other than an offer is sent as an answer.
        String type = sdp.type == SessionDescription.Type.OFFER ? Constants.Companion.getTYPE_OFFER$calls_release()
                : Constants.Companion.getTYPE_ANSWER$calls_release();
        // The description is compressed with ExtensionsKt.compress before sending; no response
        // handler is given.
        commandSender.send(new SdpRequest(type, callId, ExtensionsKt.compress(sdp.description),
                peerConnectionClient != null ? peerConnectionClient.getPeerConnectionId() : null), null);
    }

    public final void setPeerConnectionClientConfiguration$calls_release(TurnCredential turnCredential) {
        // A null credential changes nothing.
        if (turnCredential == null) {
            return;
        }
        this.turnCredential = turnCredential;
        if (peerConnectionClient != null) {
            peerConnectionClient.setTurnCredential(turnCredential);
        }
    }

    public final void setRemoteConstraints$calls_release(Map<String, Boolean> constraints) {
        if (constraints == null) {
            return;
        }
        Boolean audio = constraints.get("audio");
        Boolean video = constraints.get("video");
        // A missing key counts as enabled: {"audio": false} turns remote audio off and, in a video
        // call, leaves remote video on.
        isRemoteAudioEnabled = audio == null || audio;
        // Always false on an audio call, whatever the constraints say.
        isRemoteVideoEnabled = isVideoCall && (video == null || video);
    }

    public final void setRemoteCapabilities$calls_release(Map<String, Boolean> capabilities) {
        if (capabilities != null) {
            remoteCapabilities = capabilities;
        }
    }

    public final void sendAcceptRequest$calls_release() {
        // The connection is created first, so the media reflect the accepted options before the
        // server hears of the accept.
        createOrGetPeerConnectionClient$calls_release(null);
        // The accept reports video off on an audio call even if the options enable it.
        commandSender.send(new AcceptRequest(callId, callOptions.isAudioEnabled(), isVideoCall && callOptions.isVideoEnabled()),
                new AcceptRequestResultHandler(callOptions, this));
    }

    public final void createOffer$calls_release(boolean iceRestart) {
        createOrGetPeerConnectionClient$calls_release(null).createOffer(iceRestart);
    }

    public final void setRemoteDescription$calls_release(SessionDescription.Type type, String sdp, String peerConnectionId) {
        // A missing description is ignored and no connection is created.
        if (sdp == null) {
            return;
        }
        createOrGetPeerConnectionClient$calls_release(null).setRemoteDescription(new SessionDescription(type, sdp));
    }

    public final void sendBaseEndRequest$calls_release(BaseEndRequest request) {
        commandSender.send(request, (command, e) -> {
            // Falls back to an empty EndResponse in the same way sendDialRequest$calls_release
            // does.
            stateManager.handleReceivedCommand(command != null ? command : new EndResponse(), e);
            return Unit.INSTANCE;
        });
    }

    public final void sendPendingStatusRequests$calls_release() {
        pendingStatusRequests.send(commandSender, callId, isLocalVideoEnabled(), isLocalAudioEnabled());
    }

    public final void startAliveTimer$calls_release() {
        // Removing the task first means repeated starts leave only one task pending.
        handler.removeCallbacks(aliveTask);
        handler.postDelayed(aliveTask, ALIVE_INTERVAL_MS);
    }

    public final void stopAliveTimer$calls_release() {
        handler.removeCallbacks(aliveTask);
    }

    public final void startAudioManager$calls_release() {
        createOrGetPeerConnectionClient$calls_release(null);
        SendBirdCall.runOnUIThread(new StartAudioManagerAction(this));
    }

    public final void playSound$calls_release(SendBirdCall.SoundType type) {
        playSound(type);
    }

    public final void stopSound$calls_release(SendBirdCall.SoundType type) {
        soundManager.stop(type);
    }

    public final void releaseSoundManager$calls_release() {
        // Stops every sound type, whether or not it is playing.
        for (SendBirdCall.SoundType type : SendBirdCall.SoundType.values()) {
            soundManager.stop(type);
        }
    }

    /** Stops the recording, the audio routing and the media. */
    public final void closePeerConnection$calls_release() {
        // Any running recording is stopped before the media close.
        Recorder current = recorder;
        if (current != null) {
            stopRecording(current.getRecordingId());
        }
        PeerConnectionClient client = peerConnectionClient;
        if (client != null) {
            new PeerConnectionStopAction(client).invoke();
            // The event listener is removed before closing, so any event the client raises while
            // closing does not reach the state manager.
            client.setPeerConnectionClientEvent(null);
            client.close();
        }
    }

    public final void updateStartedAt$calls_release() {
        // Only the first call sets the start time.
        if (startedAt == 0) {
            startedAt = System.currentTimeMillis();
        }
    }

    public final void updateEndedAt$calls_release() {
        // Example: started at 1000 and ended at 4000 gives a duration of 3000. Values already set,
        // for example from the server's log, are kept.
        if (endedAt == 0) {
            endedAt = System.currentTimeMillis();
        }
        if (duration == 0 && startedAt > 0) {
            duration = endedAt - startedAt;
        }
    }

    /** Takes the end result and, when the server sent it, its record of the call's times. */
    public final void setEndedCall$calls_release(DirectCallEndResult result, DirectCallSnapshot log) {
        // Only positive values from the server's record replace the local times and duration.
        if (log != null) {
            if (log.getStartedAt$calls_release() > 0) {
                startedAt = log.getStartedAt$calls_release();
            }
            if (log.getEndedAt$calls_release() > 0) {
                endedAt = log.getEndedAt$calls_release();
            }
            if (log.getDuration$calls_release() > 0) {
                duration = log.getDuration$calls_release();
            }
            // The log's result is used only when none is passed. A null result with no log leaves
            // endResult as it was.
            if (result == null) {
                result = log.getEndResult$calls_release();
            }
        }
        if (result != null) {
            endResult = result;
        }
    }

    public final void setLocalEndedCall$calls_release(DirectCallEndResult result) {
        // The local result overwrites any earlier one; the end time is set only if none is
        // recorded yet.
        endResult = result;
        updateEndedAt$calls_release();
    }

    @Override
    public String toString() {
        return "DirectCall{callId=" + callId + ", state=" + stateManager.getCurrentState().getStateName() + ", endResult=" + endResult + "}";
    }
}
