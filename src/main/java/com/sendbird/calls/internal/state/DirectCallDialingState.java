/*
 * Models an outgoing call while the callee's device is ringing, after the dial has been
 * acknowledged. On entry it arms a state timer for the ringing timeout and starts the call's alive
 * timer, its audio manager and its pending status requests. On exit it stops that timer and the
 * dialing sound. An accept push moves the call to the established state as the offer creator. A
 * local end, a received end, an unknown end or the ringing timeout each lead to the closing state,
 * and each local path first sends its own end request to the server when a call id exists.
 */
package com.sendbird.calls.internal.state;

import com.sendbird.calls.DirectCall;
import com.sendbird.calls.SendBirdCall;
import com.sendbird.calls.internal.command.AcceptPushCommand;
import com.sendbird.calls.internal.command.BaseEndPushCommand;
import com.sendbird.calls.internal.command.CancelRequest;
import com.sendbird.calls.internal.command.NoAnswerRequest;
import com.sendbird.calls.internal.command.UnknownEndRequest;

import org.jetbrains.annotations.NotNull;

public final class DirectCallDialingState extends DirectCallState {

    public DirectCallDialingState() {
        super();
        // The option is in seconds and the timer takes milliseconds, so a 60 second ringing
        // timeout becomes a delay of 60000.
        setStateTimerDelay$calls_release(SendBirdCall.Options.INSTANCE.getRingingTimeoutSec$calls_release() * 1000);
    }

    @NotNull
    @Override
    public String getStateName() {
        return DirectCallDialingState.class.getSimpleName();
    }

    @Override
    public void onCreate(@NotNull DirectCallStateManager context) {
        // Starts the countdown that ends in onStateTimeout if no accept or end arrives first;
        // onDestroy stops it again.
        context.startStateTimer(getStateTimerDelay$calls_release());

        DirectCall directCall = context.getDirectCall();
        directCall.startAliveTimer$calls_release();
        directCall.startAudioManager$calls_release();
        directCall.sendPendingStatusRequests$calls_release();
    }

    @Override
    public void onDestroy(@NotNull DirectCallStateManager context) {
        context.stopStateTimer();

        context.getDirectCall().stopSound$calls_release(SendBirdCall.SoundType.DIALING);
    }

    @Override
    public void end(@NotNull DirectCallStateManager context) {
        super.end(context);

        DirectCall call = context.getDirectCall();
        final String callId = call.getCallId();
        // Without a call id no cancel is sent, but the call still moves to the closing state.
        if (callId != null) {
            call.sendBaseEndRequest$calls_release(new CancelRequest(callId));
        }
        context.changeState(new DirectCallClosingState());
    }

    @Override
    public void onEndReceived(@NotNull DirectCallStateManager context,
                              @NotNull BaseEndPushCommand command) {
        super.onEndReceived(context, command);

        context.changeState(new DirectCallClosingState());
    }

    @Override
    public void onAcceptReceived(@NotNull DirectCallStateManager context,
                                 @NotNull AcceptPushCommand command) {
        super.onAcceptReceived(context, command);

        // Setup timing starts here, and the accepting side's constraints, TURN credential and
        // capabilities are stored on the call before it moves on; true marks this side as the one
        // that creates the offer.
        context.getDirectCall().getStatsManager$calls_release().setCallSetupStartedTime();
        context.getDirectCall().setRemoteConstraints$calls_release(command.getConstraints$calls_release());
        context.getDirectCall().setPeerConnectionClientConfiguration$calls_release(command.getTurnCredential$calls_release());
        context.getDirectCall().setRemoteCapabilities$calls_release(command.getCapabilities$calls_release());
        context.changeState(new DirectCallEstablishedState(true, null));
    }

    @Override
    public void unknownEnd(@NotNull DirectCallStateManager context) {
        super.unknownEnd(context);

        DirectCall call = context.getDirectCall();
        final String callId = call.getCallId();
        if (callId != null) {
            call.sendBaseEndRequest$calls_release(new UnknownEndRequest(callId));
        }
        context.changeState(new DirectCallClosingState());
    }

    @Override
    public void onStateTimeout(@NotNull DirectCallStateManager context) {
        super.onStateTimeout(context);

        DirectCall call = context.getDirectCall();
        final String callId = call.getCallId();
        if (callId != null) {
            // Running out of ringing time is reported as no answer, distinct from the cancel
            // request that end sends.
            call.sendBaseEndRequest$calls_release(new NoAnswerRequest(callId));
        }
        context.changeState(new DirectCallClosingState());
    }
}
