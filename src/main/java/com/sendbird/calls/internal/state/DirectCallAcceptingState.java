/*
 * Waits, after the callee accepts, for the server's accept acknowledgement. On entry it starts the
 * setup clock in the stats manager, configures the peer connection with the given TURN credential
 * and starts audio. An offer pushed in the meantime is kept in a field and passed to the
 * Established state when the ack succeeds. An ack error, a local end or a remote end push moves
 * the call to closing instead.
 */
package com.sendbird.calls.internal.state;

import com.sendbird.calls.DirectCall;
import com.sendbird.calls.DirectCallEndResult;
import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.internal.command.AcceptResponse;
import com.sendbird.calls.internal.command.BaseEndPushCommand;
import com.sendbird.calls.internal.command.EndRequest;
import com.sendbird.calls.internal.command.OfferPushCommand;
import com.sendbird.calls.internal.command.UnknownEndRequest;
import com.sendbird.calls.internal.model.TurnCredential;

/**
 * The callee accepted and waits for the server's acknowledgement. The caller's offer may come
 * first; it is kept and handed to the Established state.
 */
public final class DirectCallAcceptingState extends DirectCallState {
    private final TurnCredential turnCredential;
    /**
     * Stays null when no offer arrives before the ack, and the Established state then receives
     * null.
     */
    private OfferPushCommand offer;

    public DirectCallAcceptingState(TurnCredential turnCredential) {
        super();
        this.turnCredential = turnCredential;
    }

    @Override
    public String getStateName() {
        return DirectCallAcceptingState.class.getSimpleName();
    }

    @Override
    public void onCreate(DirectCallStateManager context) {
        DirectCall call = context.getDirectCall();
        // This start time pairs with setCallConnectedTime in the connected state. StatsManager
        // computes a setup time only when this start time is above zero.
        call.getStatsManager$calls_release().setCallSetupStartedTime();
        call.setPeerConnectionClientConfiguration$calls_release(turnCredential);
        call.startAudioManager$calls_release();
    }

    @Override
    public void onDestroy(DirectCallStateManager context) {
    }

    @Override
    public void onOfferReceived(DirectCallStateManager context, OfferPushCommand command) {
        super.onOfferReceived(context, command);
        // A later offer replaces an earlier one, so only the last offer is handed on.
        offer = command;
    }

    @Override
    public void onAcceptAckReceived(DirectCallStateManager context, AcceptResponse response, SendBirdException e) {
        super.onAcceptAckReceived(context, response, e);
        if (e != null) {
            // The result is recorded before the state changes, because the closing state reads the
            // end result as soon as its onCreate runs.
            context.getDirectCall().setLocalEndedCall$calls_release(DirectCallEndResult.ACCEPT_FAILED);
            context.changeState(new DirectCallClosingState());
        } else {
            context.changeState(new DirectCallEstablishedState(false, offer));
        }
    }

    @Override
    public void end(DirectCallStateManager context) {
        super.end(context);
        DirectCall call = context.getDirectCall();
        // Without a call id no end request goes out, and the call only closes locally.
        if (call.getCallId() != null) {
            call.sendBaseEndRequest$calls_release(new EndRequest(call.getCallId()));
        }
        context.changeState(new DirectCallClosingState());
    }

    @Override
    public void unknownEnd(DirectCallStateManager context) {
        super.unknownEnd(context);
        DirectCall call = context.getDirectCall();
        if (call.getCallId() != null) {
            // This works like end, but sends an UnknownEndRequest.
            call.sendBaseEndRequest$calls_release(new UnknownEndRequest(call.getCallId()));
        }
        context.changeState(new DirectCallClosingState());
    }

    @Override
    public void onEndReceived(DirectCallStateManager context, BaseEndPushCommand command) {
        super.onEndReceived(context, command);
        // The other side ended the call, so no request is sent and the call simply closes.
        context.changeState(new DirectCallClosingState());
    }
}
