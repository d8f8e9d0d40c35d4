/*
 * Handles a direct call whose media are up. On entry it stops the connection timer, stamps the
 * call's start time and the stats' connected time, then dispatches CONNECTED. When the call came
 * back from a reconnection, it plays a sound and dispatches RECONNECTED instead. A local end sends
 * an end or unknown-end request when a call id exists, then closes. A remote end push also closes,
 * and a peer connection reconnect moves to the reconnecting state. A new offer is decompressed and
 * applied as the remote description without leaving this state.
 */
package com.sendbird.calls.internal.state;

import com.sendbird.calls.DirectCall;
import com.sendbird.calls.SendBirdCall;
import com.sendbird.calls.internal.command.BaseEndPushCommand;
import com.sendbird.calls.internal.command.EndRequest;
import com.sendbird.calls.internal.command.OfferPushCommand;
import com.sendbird.calls.internal.command.UnknownEndRequest;
import com.sendbird.calls.internal.util.ExtensionsKt;

import org.webrtc.SessionDescription;

import kotlin.Unit;

/**
 * The media flow. A reconnection that brought the call back here is told as onReconnected.
 */
public final class DirectCallConnectedState extends DirectCallState {
    private final boolean isReconnected;

    public DirectCallConnectedState(boolean isReconnected) {
        super();
        this.isReconnected = isReconnected;
    }

    @Override
    public String getStateName() {
        return DirectCallConnectedState.class.getSimpleName();
    }

    @Override
    public void onCreate(DirectCallStateManager context) {
        // The media have connected, so a connection timeout that is still pending must not fire in
        // this state.
        context.stopConnectionTimer();
        DirectCall call = context.getDirectCall();
        call.updateStartedAt$calls_release();
        // StatsManager records the setup time only while it is still zero. Entering this state
        // again after a reconnection therefore leaves the first measurement in place.
        call.getStatsManager$calls_release().setCallConnectedTime();
        // The flag is fixed when the state is built, so each entry into Connected dispatches
        // exactly one of the two events.
        if (isReconnected) {
            call.playSound$calls_release(SendBirdCall.SoundType.RECONNECTED);
            call.dispatchEvent$calls_release(DirectCall.DirectCallEventType.RECONNECTED);
        } else {
            call.dispatchEvent$calls_release(DirectCall.DirectCallEventType.CONNECTED);
        }
    }

    @Override
    public void onDestroy(DirectCallStateManager context) {
    }

    @Override
    public void end(DirectCallStateManager context) {
        super.end(context);
        DirectCall call = context.getDirectCall();
        // With no call id there is nothing on the server to end, and the call only closes locally.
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
            // This path is the same as end, but sends an UnknownEndRequest.
            call.sendBaseEndRequest$calls_release(new UnknownEndRequest(call.getCallId()));
        }
        context.changeState(new DirectCallClosingState());
    }

    @Override
    public void onEndReceived(DirectCallStateManager context, BaseEndPushCommand command) {
        super.onEndReceived(context, command);
        // The other side ended the call, so nothing is sent before closing.
        context.changeState(new DirectCallClosingState());
    }

    @Override
    public void onPeerConnectionReconnecting(DirectCallStateManager context) {
        super.onPeerConnectionReconnecting(context);
        context.changeState(new DirectCallReconnectingState(null));
    }

    @Override
    public void onOfferReceived(DirectCallStateManager context, OfferPushCommand command) {
        super.onOfferReceived(context, command);
        // A renegotiation: the new offer is answered while the call stays connected.
        if (command.getSdp() != null) {
            // The SDP arrives compressed, as ExtensionsKt.compress produces it. uncompress hands
            // null to the block when decoding fails, and the offer is then dropped without an
            // answer.
            ExtensionsKt.uncompress(command.getSdp(), sdp -> {
                if (sdp != null) {
                    context.getDirectCall().setRemoteDescription$calls_release(SessionDescription.Type.OFFER, sdp,
                            command.getPeerConnectionId$calls_release());
                }
                // The block is a Kotlin Function1 called from Java, so it must return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        }
    }
}
