/*
 * Tracks the client's direct calls and routes server commands to them. An outgoing call first sits
 * in a temporary map under a random UUID until the dial acknowledgement supplies a call id, then
 * moves to the main map keyed by that id. Incoming dial pushes and unmatched cancel pushes create
 * calls directly in the main map. Every call is built by one factory method that wires in shared
 * ringing, audio-device and recording callbacks, which fan out to the registered listener maps.
 * Both maps also back the ongoing-call count used for the alive check, and the main map drives
 * command retrieval after a socket connects.
 */
package com.sendbird.calls.internal;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.sendbird.calls.AudioDevice;
import com.sendbird.calls.DialParams;
import com.sendbird.calls.DirectCall;
import com.sendbird.calls.RecordingOptions;
import com.sendbird.calls.SendBirdCall;
import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.User;
import com.sendbird.calls.handler.DialHandler;
import com.sendbird.calls.handler.RecordingListener;
import com.sendbird.calls.handler.SendBirdCallListener;
import com.sendbird.calls.internal.client.CommandSender;
import com.sendbird.calls.internal.client.WebSocketClient;
import com.sendbird.calls.internal.command.CancelPushCommand;
import com.sendbird.calls.internal.command.Command;
import com.sendbird.calls.internal.command.DialPushCommand;
import com.sendbird.calls.internal.command.DirectCallPushCommand;
import com.sendbird.calls.internal.command.DirectCallSnapshotCommand;
import com.sendbird.calls.internal.command.OtherDeviceDeclinedPushCommand;
import com.sendbird.calls.internal.command.UploadLogsPushCommand;
import com.sendbird.calls.internal.command.WebSocketConnectedCommand;
import com.sendbird.calls.internal.model.DirectCallSnapshot;
import com.sendbird.calls.internal.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class CallManager implements WebSocketClient.AliveDelegate {
    private final Context context;
    private final SoundManager soundManager;
    /**
     * Calls keyed by their assigned call id; only calls with a non-null id get in, since putCall
     * skips the rest.
     */
    private final Map<String, DirectCall> callMap;
    /**
     * Outgoing calls waiting for their dial acknowledgement, keyed by a locally generated UUID
     * because they have no call id yet.
     */
    private final Map<String, DirectCall> tempCallMap;
    private final CommandSender commandSender;
    /**
     * Ringing notifications go to every entry here; keys are caller-chosen identifiers, so adding
     * with an existing identifier replaces that listener.
     */
    private final Map<String, SendBirdCallListener> sendBirdCallListeners;
    /**
     * Package-visible; each recording result from any call is delivered to every listener in this
     * map.
     */
    final Map<String, RecordingListener> recordingListeners;
    /**
     * Fixed at 1 and handed to each new call at creation time.
     */
    private final int callSummaryMeasureInterval;
    /**
     * Changes through the setter reach only calls created afterwards, because createDirectCall
     * copies the current value into each call.
     */
    private int statsInterval;
    private final Function2<AudioDevice, Set<? extends AudioDevice>, Unit> audioDeviceChangeListener;
    private final Function1<DirectCall, Unit> ringingListener;
    private final Function1<Command, Unit> eventListener;

    public CallManager(final Context context, CommandSender commandSender) {
        this.callSummaryMeasureInterval = 1;
        this.statsInterval = 3;
        Logger.v("[CallManager] CallManager()");
        this.context = context;
        this.soundManager = new SoundManager(context);
        this.callMap = new ConcurrentHashMap<>();
        this.tempCallMap = new ConcurrentHashMap<>();
        this.commandSender = commandSender;
        this.sendBirdCallListeners = new ConcurrentHashMap<>();
        this.recordingListeners = new ConcurrentHashMap<>();
        // Shared by every call: whichever call invokes it, the device change is forwarded to all
        // ongoing calls in callMap, while finished calls and calls still in tempCallMap are
        // skipped.
        this.audioDeviceChangeListener = new Function2() {
            public Object invoke(Object device, Object availableDevices) {
                this.invoke((AudioDevice)device, (Set)availableDevices);
                return Unit.INSTANCE;
            }

            public final void invoke(AudioDevice currentAudioDevice, Set<? extends AudioDevice> availableAudioDevices) {
                Logger.v("[CallManager] onAudioDeviceChanged(currentAudioDevice: " + currentAudioDevice + ", availableAudioDevices: " + availableAudioDevices + ")");

                for(DirectCall call : CallManager.this.callMap.values()) {
                    if (call.isOngoing()) {
                        call.onAudioDeviceChanged(currentAudioDevice, availableAudioDevices);
                    }
                }

            }
        };
        this.ringingListener = new Function1() {
            public Object invoke(Object call) {
                this.invoke((DirectCall)call);
                return Unit.INSTANCE;
            }

            public final void invoke(DirectCall call) {
                for(String identifier : CallManager.this.sendBirdCallListeners.keySet()) {
                    // The listener is read before scheduling and can be null if it was removed
                    // between the keySet iteration and this get; the task then delivers nothing.
                    final SendBirdCallListener listener = CallManager.this.sendBirdCallListeners.get(identifier);
                    // Delivery goes through runOnThreadOption, so onRinging is not necessarily
                    // called inline within this loop.
                    SendBirdCall.runOnThreadOption$calls_release(new Function0() {
                        public final Unit invoke() {
                            Logger.i("[CallManager] onRinging(callId: " + call.getCallId() + ")");
                            Unit result = null;
                            if (listener != null) {
                                listener.onRinging(call);
                                result = Unit.INSTANCE;
                            }

                            return result;
                        }
                    });
                }

            }
        };
        this.eventListener = new Function1() {
            public Object invoke(Object command) {
                this.invoke((Command)command);
                return Unit.INSTANCE;
            }

            // Dispatch order matters: dial pushes are checked first, then per-call pushes,
            // snapshots, socket-connected events, other-device declines and log-upload requests;
            // any other command is dropped silently.
            public final void invoke(Command command) {
                if (command instanceof DialPushCommand) {
                    Logger.v("[CallManager] onEvent(command: DialPushCommand)");
                    CallManager.this.onDialReceived((DialPushCommand)command);
                } else {
                    DirectCall call;
                    if (command instanceof DirectCallPushCommand) {
                        String callId = ((DirectCallPushCommand)command).getCallId$calls_release();
                        call = CallManager.this.getCall$calls_release(callId);
                        // A cancel for an unknown call id still creates and registers a call so it
                        // can process the cancel; this branch only sees cancel commands that are
                        // also DirectCallPushCommand instances, since it sits inside that check.
                        if (call == null && command instanceof CancelPushCommand) {
                            Logger.v("[CallManager] onEvent(command: CancelPushCommand, callId: " + callId + ")");
                            CallManager.this.onCancelReceivedWithoutCall((CancelPushCommand)command);
                        } else {
                            Logger.v("[CallManager] onEvent(command: " + command.getClass().getSimpleName() + ", callId: " + callId + ")");
                            // Any other per-call push whose id matches no call is logged and
                            // ignored.
                            if (call != null) {
                                call.onEvent$calls_release(command);
                            }
                        }
                    } else {
                        DirectCallSnapshot snapshot;
                        if (command instanceof DirectCallSnapshotCommand) {
                            String callId = ((DirectCallSnapshotCommand)command).getCallId$calls_release();
                            snapshot = ((DirectCallSnapshotCommand)command).getSnapshot$calls_release();
                            call = CallManager.this.getCall$calls_release(callId);
                            if (call != null) {
                                call.onSnapshotReceived$calls_release(snapshot);
                            }
                        } else if (command instanceof WebSocketConnectedCommand) {
                            Logger.v("[CallManager] " + command.getClass().getSimpleName() + " received.");
                            // Once the socket connects, pending commands are requested for every
                            // ongoing call.
                            CallManager.this.retrieveCommands$calls_release();
                        } else {
                            if (command instanceof OtherDeviceDeclinedPushCommand) {
                                String callId = ((OtherDeviceDeclinedPushCommand)command).getCallId$calls_release();
                                call = CallManager.this.getCall$calls_release(callId);
                                if (call != null) {
                                    call.onEvent$calls_release(command);
                                }
                            } else if (command instanceof UploadLogsPushCommand) {
                                Logger.sendLogsToServer(((UploadLogsPushCommand)command).getLogLevel());
                            }
                        }
                    }

                }
            }
        };
    }

    /**
     * Every DirectCall is built here, so all of them share the same ringing and audio-device
     * callbacks and report recordings to recordingListeners; callId is null for outgoing calls
     * that have not been acknowledged yet.
     */
    private final DirectCall createDirectCall(String callId) {
        final DirectCall call = DirectCall.Companion.createDirectCall$calls_release(this.context, this.commandSender, this.soundManager, callId, this.callSummaryMeasureInterval, this.statsInterval);
        call.setRingingListener$calls_release(this.ringingListener);
        call.setAudioDeviceChangeListener$calls_release(this.audioDeviceChangeListener);
        call.setRecordingListener$calls_release(new Function4() {
            public Object invoke(Object recordingId, Object recordingOption, Object filePath, Object e) {
                this.invoke((String)recordingId, (RecordingOptions)recordingOption, (String)filePath, (SendBirdException)e);
                return Unit.INSTANCE;
            }

            public final void invoke(final String recordingId, final RecordingOptions recordingOption, final String filePath, final SendBirdException e) {
                // The outcome is chosen by argument: an exception means failure; otherwise a
                // non-null file path means success; with both null, nothing is delivered and the
                // event is only logged.
                if (e != null) {
                    Logger.i("[CallManager] onRecordingFailed. recordingId: " + recordingId);
                    SendBirdCall.runOnThreadOption$calls_release(new Function0() {
                        public final Unit invoke() {
                            // Iterates the live concurrent map, so listeners added or removed
                            // during delivery may or may not be called.
                            Iterator iterator = CallManager.this.recordingListeners.entrySet().iterator();

                            while(iterator.hasNext()) {
                                Map.Entry entry = (Map.Entry)iterator.next();
                                ((RecordingListener)entry.getValue()).onRecordingFailed(call, recordingId, e);
                            }

                            return Unit.INSTANCE;
                        }
                    });
                } else if (filePath != null) {
                    Logger.i("[CallManager] onRecordingSucceeded. recordingId: " + recordingId);
                    SendBirdCall.runOnThreadOption$calls_release(new Function0() {
                        public final Unit invoke() {
                            Iterator iterator = CallManager.this.recordingListeners.entrySet().iterator();

                            while(iterator.hasNext()) {
                                Map.Entry entry = (Map.Entry)iterator.next();
                                ((RecordingListener)entry.getValue())
                                        .onRecordingSucceeded(call, recordingId, recordingOption, filePath);
                            }

                            return Unit.INSTANCE;
                        }
                    });
                } else {
                    Logger.v("[CallManager] Weird behavior. SendBirdException is null but there is no file path");
                }

            }
        });
        return call;
    }

    /**
     * Registers a call under the cancelled call's id before handing it the command, so later
     * commands with that id find it through getCall.
     */
    private final void onCancelReceivedWithoutCall(CancelPushCommand command) {
        Logger.v("[CallManager] onCancelReceivedWithoutCall()");
        DirectCall call = this.createDirectCall(command.getCallId$calls_release());
        this.putCall(call);
        call.onCancelReceivedWithoutCall$calls_release(command);
    }

    private final void onDialReceived(DialPushCommand command) {
        Logger.v("[CallManager] onDialReceived(callId: " + command.getCallId$calls_release() + ")");
        // A dial push for an id already in callMap is ignored, so a repeated push does not create
        // a second call.
        if (this.getCall$calls_release(command.getCallId$calls_release()) == null) {
            DirectCall call = this.createDirectCall(command.getCallId$calls_release());
            this.putCall(call);
            call.onDialReceived$calls_release(command);
        }

    }

    /**
     * ConcurrentHashMap rejects null keys, so calls without an id are skipped rather than stored;
     * putting an existing id replaces the previous call.
     */
    final void putCall(DirectCall call) {
        Logger.v("[CallManager] putCall(callId: " + call.getCallId() + ")");
        String callId = call.getCallId();
        if (callId != null) {
            this.callMap.put(callId, call);
        }

    }

    /**
     * Stores the call only while it still has no id; once an id exists it belongs in callMap
     * instead.
     */
    private final void putTempCall(String tempCallId, DirectCall call) {
        Logger.v("[CallManager] putTempCall(tempCallId: " + tempCallId + ")");
        if (call.getCallId() == null) {
            this.tempCallMap.put(tempCallId, call);
        }

    }

    /**
     * Uses the same null guard as putCall; a call without an id is never in callMap, so there is
     * nothing to remove.
     */
    private final void removeCall(DirectCall call) {
        Logger.v("[CallManager] removeCall(callId: " + call.getCallId() + ")");
        String callId = call.getCallId();
        if (callId != null) {
            this.callMap.remove(callId);
        }

    }

    final void removeTempCall(String tempCallId) {
        Logger.v("[CallManager] removeTempCall(tempCallId: " + tempCallId + ")");
        this.tempCallMap.remove(tempCallId);
    }

    public final void addRecordingListener$calls_release(String identifier, RecordingListener listener) {
        Logger.v("[CallManager] addRecordingListener(" + identifier + ", " + listener + ")");
        this.recordingListeners.put(identifier, listener);
    }

    public final void addSendBirdCallListener$calls_release(String identifier, SendBirdCallListener listener) {
        Logger.v("[CallManager] addListener(identifier: " + identifier + ")");
        this.sendBirdCallListeners.put(identifier, listener);
    }

    @VisibleForTesting
    public final void clearAllCalls() {
        for(DirectCall call : this.callMap.values()) {
            call.setListener(null);
        }

        this.callMap.clear();
    }

    /**
     * Creates the call before it has an id and parks it in tempCallMap under a fresh UUID, so
     * getOngoingCallCount can include it until the acknowledgement arrives; the same object is
     * returned to the caller at once.
     */
    public final DirectCall dial$calls_release(User currentUser, DialParams params, final DialHandler handler) {
        Logger.v("[CallManager] dial(calleeId: " + params.getCalleeId$calls_release() + ")");
        final DirectCall call = this.createDirectCall(null);
        final String tempCallId = UUID.randomUUID().toString();
        this.putTempCall(tempCallId, call);
        call.dial$calls_release(currentUser, params, new DialHandler() {
            @Override
            public void onResult(final DirectCall call, final SendBirdException e) {
                Logger.i("[CallManager] onDialAckReceived(e: " + e + ")");
                // The temporary entry is dropped on both outcomes, so a failed dial leaves nothing
                // in either map.
                CallManager.this.removeTempCall(tempCallId);
                if (call == null) {
                    SendBirdCall.runOnThreadOption$calls_release(new Function0() {
                        public final Unit invoke() {
                            Unit result = null;
                            if (handler != null) {
                                handler.onResult(null, e);
                                result = Unit.INSTANCE;
                            }

                            return result;
                        }
                    });
                } else {
                    // On success the acknowledged call now has an id and is registered in callMap
                    // before the handler is told.
                    CallManager.this.putCall(call);
                    SendBirdCall.runOnThreadOption$calls_release(new Function0() {
                        public final Unit invoke() {
                            Unit result = null;
                            if (handler != null) {
                                handler.onResult(call, null);
                                result = Unit.INSTANCE;
                            }

                            return result;
                        }
                    });
                }

            }
        });
        return call;
    }

    /**
     * Copies and then clears callMap first, so commands arriving while calls are ending no longer
     * find them. The latch is sized to all copied calls, and calls already not ongoing count down
     * at once. Example: with three calls, one already finished, the latch starts at 3 and drops to
     * 2 immediately. The method returns once both end listeners fire or 10 seconds pass.
     */
    public final void endAllCalls$calls_release() {
        Logger.v("[CallManager] endAllCalls() calls = " + this.callMap.size());
        List<DirectCall> ongoingCalls = new ArrayList<>(this.callMap.values());
        final CountDownLatch latch = new CountDownLatch(ongoingCalls.size());
        this.callMap.clear();

        for(DirectCall call : ongoingCalls) {
            if (call.isOngoing()) {
                // The end listener counts the latch down when the call reports its end, which is
                // how this method learns that end() has finished.
                call.setEndListener$calls_release(new Function1() {
                    public Object invoke(Object it) {
                        this.invoke((DirectCall)it);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(DirectCall it) {
                        latch.countDown();
                    }
                });
                call.end();
            } else {
                latch.countDown();
            }
        }

        try {
            // The result of the timed wait is not checked, so the method returns after 10 seconds
            // even if some calls never report ending.
            latch.await(10L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so callers can still see the interruption after the
            // exception is caught here.
            Thread.currentThread().interrupt();
        }

    }

    /**
     * A null id returns null without touching the map, because ConcurrentHashMap.get throws on a
     * null key.
     */
    public final DirectCall getCall$calls_release(String callId) {
        DirectCall result;
        if (callId != null) {
            DirectCall call = this.callMap.get(callId);
            Logger.v("[CallManager] getCall(callId: " + callId + ") => " + (call != null));
            result = call;
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Commands reach the calls only when they are passed to this function.
     */
    public final Function1<Command, Unit> getEventListener$calls_release() {
        return this.eventListener;
    }

    /**
     * Counts ongoing calls from both maps, so an outgoing call still awaiting its dial
     * acknowledgement is included.
     */
    public final int getOngoingCallCount$calls_release() {
        int cnt = 0;

        for(DirectCall call : this.callMap.values()) {
            if (call.isOngoing()) {
                ++cnt;
            }
        }

        for(DirectCall call : this.tempCallMap.values()) {
            if (call.isOngoing()) {
                ++cnt;
            }
        }

        return cnt;
    }

    public final Map<String, SendBirdCallListener> getSendBirdCallListeners$calls_release() {
        return this.sendBirdCallListeners;
    }

    public final SoundManager getSoundManager$calls_release() {
        return this.soundManager;
    }

    public final int getStatsInterval$calls_release() {
        return this.statsInterval;
    }

    @Override
    public boolean isAlive() {
        // Returns true while at least one tracked call, pending or acknowledged, is ongoing.
        return this.getOngoingCallCount$calls_release() > 0;
    }

    public final void removeAllRecordingListeners$calls_release() {
        this.recordingListeners.clear();
    }

    public final void removeAllSendBirdCallListeners$calls_release() {
        Logger.v("[CallManager] removeAllListeners()");

        // Removing keys while iterating keySet is allowed on a ConcurrentHashMap, so this empties
        // the map one key at a time.
        for(String identifier : this.sendBirdCallListeners.keySet()) {
            this.removeSendBirdCallListener$calls_release(identifier);
        }

    }

    public final RecordingListener removeRecordingListener$calls_release(String identifier) {
        Logger.v("[CallManager] removeRecordingListener(" + identifier + ")");
        return this.recordingListeners.remove(identifier);
    }

    public final SendBirdCallListener removeSendBirdCallListener$calls_release(String identifier) {
        Logger.v("[CallManager] removeListener(identifier: " + identifier + ")");
        return this.sendBirdCallListeners.remove(identifier);
    }

    public final void retrieveCommands$calls_release() {
        // Only ongoing calls with an id are requested, so pending outgoing calls are left out; an
        // empty list is still sent when no call qualifies.
        List<String> targets = new ArrayList<>();

        for(DirectCall call : this.callMap.values()) {
            if (call.isOngoing()) {
                String callId = call.getCallId();
                if (callId != null) {
                    targets.add(callId);
                }
            }
        }

        this.commandSender.retrieveCommands(targets);
    }

    /**
     * Affects only calls created after this call, since existing calls received their interval at
     * creation.
     */
    public final void setStatsInterval$calls_release(int statsInterval) {
        this.statsInterval = statsInterval;
    }
}
