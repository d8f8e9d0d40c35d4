/*
 * First state of an outgoing call: on entry it prepares the peer connection client and sends the
 * dial request for the callee. The dial acknowledgement decides the next step. Success fills in
 * the call details and moves to dialing, failure moves to ended, and in both cases the optional
 * dial handler then receives the outcome. Ending before the acknowledgement aborts the dial and
 * hands the handler to the aborted state.
 */
package com.sendbird.calls.internal.state;

import com.sendbird.calls.DirectCall;
import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.handler.DialHandler;
import com.sendbird.calls.internal.command.DialResponse;
import com.sendbird.calls.internal.command.UnknownEndRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DirectCallIdleState extends DirectCallState {
    private final String calleeId;
    /**
     * May be null; every use is guarded or passed on to the aborted state.
     */
    private final DialHandler dialHandler;

    public DirectCallIdleState(@NotNull String calleeId, DialHandler dialHandler) {
        super();
        this.calleeId = calleeId;
        this.dialHandler = dialHandler;
    }

    @NotNull
    @Override
    public String getStateName() {
        return DirectCallIdleState.class.getSimpleName();
    }

    @Override
    public void onCreate(@NotNull DirectCallStateManager context) {
        DirectCall directCall = context.getDirectCall();
        directCall.createOrGetPeerConnectionClient$calls_release(null);
        directCall.sendDialRequest$calls_release(calleeId);
    }

    @Override
    public void onDestroy(@NotNull DirectCallStateManager context) {
    }

    @Override
    public void end(@NotNull DirectCallStateManager context) {
        super.end(context);

        DirectCall call = context.getDirectCall();
        call.abort$calls_release();
        context.changeState(new DirectCallAbortedState(dialHandler));
    }

    @Override
    public void unknownEnd(@NotNull DirectCallStateManager context) {
        super.unknownEnd(context);

        DirectCall call = context.getDirectCall();
        final String callId = call.getCallId();
        // Within this state the call id is set only by a successful dial acknowledgement. Before
        // one arrives no end request is sent, but the call still closes.
        if (callId != null) {
            call.sendBaseEndRequest$calls_release(new UnknownEndRequest(callId));
        }
        context.changeState(new DirectCallClosingState());
    }

    @Override
    public void onDialAckReceived(@NotNull DirectCallStateManager context,
                                  @NotNull DialResponse response,
                                  @Nullable SendBirdException e) {
        super.onDialAckReceived(context, response, e);

        DirectCall call = context.getDirectCall();
        if (e != null) {
            call.onDialFailed$calls_release();
            context.changeState(new DirectCallEndedState());
        } else {
            call.setVideoCall$calls_release(response.isVideoCall$calls_release());
            call.setCallId$calls_release(response.getCallId$calls_release());
            call.setCallUser$calls_release(response.getCaller$calls_release(), response.getCallee$calls_release());
            context.changeState(new DirectCallDialingState());
        }

        if (dialHandler != null) {
            // The handler runs after the state change. On success it gets the call and a null
            // error; on failure it gets a null call and the error.
            dialHandler.onResult(e == null ? call : null, e);
        }
    }
}
