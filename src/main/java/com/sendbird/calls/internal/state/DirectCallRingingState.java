/*
 * Runs a direct call while it rings and waits for the local user to answer. On entry, onCreate
 * starts the state timer, starts the call's alive timer, prepares the peer connection client,
 * plays the ringing sound and dispatches the RINGING event. onDestroy stops the timer and the
 * sound again. Each handler calls the base class first, so logging and end-result recording happen
 * before the transition. Accepting sends an accept request and moves to the accepting state.
 * Declining, timing out, an unknown end, a received end push or end ack, or another device
 * accepting all lead to the closing state.
 */
package com.sendbird.calls.internal.state;

import com.sendbird.calls.DirectCall;
import com.sendbird.calls.SendBirdCall;
import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.internal.command.BaseEndPushCommand;
import com.sendbird.calls.internal.command.BaseEndResponse;
import com.sendbird.calls.internal.command.DeclineRequest;
import com.sendbird.calls.internal.command.NoAnswerRequest;
import com.sendbird.calls.internal.command.UnknownEndRequest;
import com.sendbird.calls.internal.model.TurnCredential;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class DirectCallRingingState extends DirectCallState {

    /**
     * Credential handed unchanged to the accepting state when the user accepts. It may be null.
     */
    @Nullable
    private final TurnCredential turnCredential;

    public DirectCallRingingState(@Nullable TurnCredential turnCredential) {
        this.turnCredential = turnCredential;
        // Replaces the base default of 60000 ms with the configured ringing timeout in
        // milliseconds; a 30 s option gives 30000 ms. It is set here because onCreate reads it to
        // start the timer.
        setStateTimerDelay$calls_release(SendBirdCall.Options.INSTANCE.getRingingTimeoutSec$calls_release() * 1000);
    }

    @NotNull
    @Override
    public final String getStateName() {
        // The base class puts this name in brackets at the start of every log line.
        final String simpleName = DirectCallRingingState.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "DirectCallRingingState::class.java.simpleName");
        return simpleName;
    }

    @Override
    public final void accept(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.accept(context);
        // The accept request goes out before the state changes, so it is sent while this state is
        // still current.
        context.getDirectCall().sendAcceptRequest$calls_release();
        context.changeState(new DirectCallAcceptingState(turnCredential));
    }

    @Override
    public final void end(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.end(context);
        final DirectCall call = context.getDirectCall();

        String callId = call.getCallId();
        // Without a call id no decline request can be built, but the call still moves to closing.
        if (callId != null) {
            call.sendBaseEndRequest$calls_release(new DeclineRequest(callId));
        }
        context.changeState(new DirectCallClosingState());
    }

    @Override
    public final void onEndReceived(@NotNull DirectCallStateManager context, @NotNull BaseEndPushCommand command) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(command, "command");
        // The base call has already stored the end result and call log from the push.
        super.onEndReceived(context, command);
        context.changeState(new DirectCallClosingState());
    }

    @Override
    public final void onEndAckReceived(@NotNull DirectCallStateManager context, @NotNull BaseEndResponse response, @Nullable SendBirdException e) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(response, "response");
        // The base call stores the end result only when e is null, yet the call closes even when
        // the ack carries an error.
        super.onEndAckReceived(context, response, e);
        context.changeState(new DirectCallClosingState());
    }

    @Override
    public final void onOtherDeviceAccepted(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The base call records OTHER_DEVICE_ACCEPTED as the local end result, and this device
        // stops ringing by closing.
        super.onOtherDeviceAccepted(context);
        context.changeState(new DirectCallClosingState());
    }

    @Override
    public final void onCreate(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Uses the delay set in the constructor.
        context.startStateTimer(getStateTimerDelay$calls_release());
        final DirectCall call = context.getDirectCall();
        call.startAliveTimer$calls_release();
        call.createOrGetPeerConnectionClient$calls_release(null);
        call.playSound$calls_release(SendBirdCall.SoundType.RINGING);
        call.dispatchEvent$calls_release(DirectCall.DirectCallEventType.RINGING);
    }

    @Override
    public final void onDestroy(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Undoes what onCreate started, so the timer and the ringing sound do not outlive this
        // state.
        context.stopStateTimer();
        final DirectCall call = context.getDirectCall();
        call.stopSound$calls_release(SendBirdCall.SoundType.RINGING);
    }

    @Override
    public final void onStateTimeout(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onStateTimeout(context);
        final DirectCall call = context.getDirectCall();
        // A timeout counts as no answer. The request needs a call id, and the call closes either
        // way.
        String callId = call.getCallId();
        if (callId != null) {
            call.sendBaseEndRequest$calls_release(new NoAnswerRequest(callId));
        }
        context.changeState(new DirectCallClosingState());
    }

    @Override
    public final void unknownEnd(@NotNull DirectCallStateManager context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.unknownEnd(context);
        final DirectCall call = context.getDirectCall();
        // As in end and onStateTimeout, a null call id skips the request but not the change to
        // closing.
        String callId = call.getCallId();
        if (callId != null) {
            call.sendBaseEndRequest$calls_release(new UnknownEndRequest(callId));
        }
        context.changeState(new DirectCallClosingState());
    }
}
