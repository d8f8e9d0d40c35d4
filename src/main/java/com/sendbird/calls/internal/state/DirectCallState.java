/*
 * Base class for the states of a direct call. It gives every DirectCallStateAction handler a
 * default that logs the state name and the call id. The end-related handlers also write the call's
 * end result. Subclasses override the handlers that cause transitions, call super first to keep
 * this logging and recording, and must supply getStateName, onCreate and onDestroy. Each state
 * also carries its own state timer delay. Subclasses may change this delay through the setter, as
 * the ringing state does in its constructor.
 */
package com.sendbird.calls.internal.state;

import com.sendbird.calls.DirectCallEndResult;
import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.internal.command.AcceptPushCommand;
import com.sendbird.calls.internal.command.AcceptResponse;
import com.sendbird.calls.internal.command.AnswerPushCommand;
import com.sendbird.calls.internal.command.BaseEndPushCommand;
import com.sendbird.calls.internal.command.BaseEndResponse;
import com.sendbird.calls.internal.command.DialResponse;
import com.sendbird.calls.internal.command.OfferPushCommand;
import com.sendbird.calls.internal.util.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public abstract class DirectCallState implements DirectCallStateAction {
    /**
     * Default of 60000 ms, which is 60 s, used by any state that does not set its own delay.
     */
    private long stateTimerDelay = 60000L;

    public final long getStateTimerDelay$calls_release() {
        return stateTimerDelay;
    }

    /**
     * Set this before the state's onCreate reads it. A later change has no effect on a timer that
     * is already running.
     */
    public final void setStateTimerDelay$calls_release(long stateTimerDelay) {
        this.stateTimerDelay = stateTimerDelay;
    }

    @Override
    public void accept(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // User actions and server events are logged at verbose level. Peer connection events
        // further down use debug level instead.
        Logger.v("[" + getStateName() + "] accept(callId: " + context.getDirectCall().getCallId() + ")");
    }

    @Override
    public void end(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Logger.v("[" + getStateName() + "] end(callId: " + context.getDirectCall().getCallId() + ")");
    }

    /**
     * Used as the bracketed prefix of every log line here, so each subclass should return a
     * distinct name.
     */
    @NotNull
    public abstract String getStateName();

    @Override
    public void onAcceptReceived(@NotNull DirectCallStateManager context, @NotNull AcceptPushCommand command) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(command, "command");
        Logger.v("[" + getStateName() + "] onAcceptReceived(callId: " + context.getDirectCall().getCallId() + ")");
    }

    @Override
    public void onAcceptAckReceived(@NotNull DirectCallStateManager context, @NotNull AcceptResponse response, @Nullable SendBirdException e) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(response, "response");
        Logger.v("[" + getStateName() + "] onAcceptAckReceived(callId: " + context.getDirectCall().getCallId() + ", e: " + e + ")");
    }

    @Override
    public void onAnswerReceived(@NotNull DirectCallStateManager context, @NotNull AnswerPushCommand command) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(command, "command");
        Logger.v("[" + getStateName() + "] onAnswerReceived(callId: " + context.getDirectCall().getCallId() + ")");
    }

    @Override
    public void onOfferReceived(@NotNull DirectCallStateManager context, @NotNull OfferPushCommand command) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(command, "command");
        Logger.v("[" + getStateName() + "] onOfferReceived(callId: " + context.getDirectCall().getCallId() + ")");
    }

    @Override
    public void onDialAckReceived(@NotNull DirectCallStateManager context, @NotNull DialResponse response, @Nullable SendBirdException e) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(response, "response");
        // Unlike the other ack handlers, this one leaves the exception out of the log.
        Logger.v("[" + getStateName() + "] onDialAckReceived(callId: " + context.getDirectCall().getCallId() + ")");
    }

    @Override
    public void onEndReceived(@NotNull DirectCallStateManager context, @NotNull BaseEndPushCommand command) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(command, "command");
        Logger.v("[" + getStateName() + "] onEndReceived(callId: " + context.getDirectCall().getCallId() + ", type: " + command.getClass().getSimpleName() + ")");
        // Stores the server's end result and ended call log on the call. Subclass handlers run
        // their transition only after this.
        context.getDirectCall().setEndedCall$calls_release(command.getEndResult(), command.getEndedCallLog());
    }

    @Override
    public void onEndAckReceived(@NotNull DirectCallStateManager context, @NotNull BaseEndResponse response, @Nullable SendBirdException e) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(response, "response");
        Logger.v("[" + getStateName() + "] onEndAckReceived(callId: " + context.getDirectCall().getCallId() + ", type: " + response.getClass().getSimpleName() + ", e: " + e + ")");
        // A failed ack leaves the call's end result unchanged here. Subclasses may still close the
        // call.
        if (e == null) {
            context.getDirectCall().setEndedCall$calls_release(response.getEndResult(), response.getEndedCallLog());
        }
    }

    @Override
    public void onOtherDeviceAccepted(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Logger.v("[" + getStateName() + "] onOtherDeviceAccepted(callId: " + context.getDirectCall().getCallId() + ")");
        // No server data is involved: the end result is set locally to OTHER_DEVICE_ACCEPTED.
        context.getDirectCall().setLocalEndedCall$calls_release(DirectCallEndResult.OTHER_DEVICE_ACCEPTED);
    }

    @Override
    public void onConnectionTimeout(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Logger.v("[" + getStateName() + "] onConnectionTimeout(callId: " + context.getDirectCall().getCallId() + ")");
    }

    @Override
    public void onPeerConnectionConnected(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Logger.d("[" + getStateName() + "] onPeerConnectionConnected(callId: " + context.getDirectCall().getCallId() + ")");
    }

    @Override
    public void onPeerConnectionReconnecting(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Logger.d("[" + getStateName() + "] onPeerConnectionReconnecting(callId: " + context.getDirectCall().getCallId() + ")");
    }

    @Override
    public void onPeerConnectionClosed(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Logger.d("[" + getStateName() + "] onPeerConnectionClosed(callId: " + context.getDirectCall().getCallId() + ")");
    }

    @Override
    public void onStateTimeout(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The default only logs, so a state whose timer fires keeps running unless the subclass
        // overrides this.
        Logger.v("[" + getStateName() + "] onStateTimeout(callId: " + context.getDirectCall().getCallId() + ")");
    }

    @Override
    public void unknownEnd(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only logs. Subclasses decide whether an end request is sent and which state follows.
        Logger.v("[" + getStateName() + "] unknownEnd(callId: " + context.getDirectCall().getCallId() + ")");
    }

    /**
     * Entry hook. The ringing state starts its timer, sounds and event here.
     */
    public abstract void onCreate(@NotNull DirectCallStateManager context);

    /**
     * Exit hook. It should release what onCreate started, as the ringing state does with its timer
     * and ringing sound.
     */
    public abstract void onDestroy(@NotNull DirectCallStateManager context);
}
