/*
 * Holds a call while its media connection is being recovered, and gives up after a fixed 30 second
 * window. On entry it starts that timer, plays the reconnecting sound, dispatches RECONNECTING and
 * applies any offer it was built with. Offers arriving later are applied the same way. A restored
 * peer connection moves the call to the connected state. A local end, a received end, an unknown
 * end or the timeout move it to the closing state, and leaving the state stops both the timer and
 * the sound.
 */
package com.sendbird.calls.internal.state;

import com.sendbird.calls.DirectCall;
import com.sendbird.calls.SendBirdCall;
import com.sendbird.calls.internal.command.BaseEndPushCommand;
import com.sendbird.calls.internal.command.ConnectionLostRequest;
import com.sendbird.calls.internal.command.EndRequest;
import com.sendbird.calls.internal.command.OfferPushCommand;
import com.sendbird.calls.internal.command.UnknownEndRequest;
import com.sendbird.calls.internal.util.ExtensionsKt;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.webrtc.SessionDescription;

public final class DirectCallReconnectingState extends DirectCallState {
    /**
     * Optional offer to apply on entry; when it is null nothing is applied in onCreate.
     */
    private final OfferPushCommand offer;

    public DirectCallReconnectingState(OfferPushCommand offer) {
        super();
        this.offer = offer;
        // The delay is 30000 milliseconds, so the call has 30 seconds to reconnect before
        // onStateTimeout reports the connection as lost.
        setStateTimerDelay$calls_release(30000L);
    }

    @NotNull
    @Override
    public String getStateName() {
        return DirectCallReconnectingState.class.getSimpleName();
    }

    @Override
    public void onCreate(@NotNull DirectCallStateManager context) {
        context.startStateTimer(getStateTimerDelay$calls_release());

        context.getDirectCall().playSound$calls_release(SendBirdCall.SoundType.RECONNECTING);
        context.getDirectCall().dispatchEvent$calls_release(DirectCall.DirectCallEventType.RECONNECTING);

        if (offer != null) {
            String sdp = offer.getSdp();
            if (sdp != null) {
                // The decoded SDP is paired with the peer connection id of the same stored offer,
                // read through getOffer.
                ExtensionsKt.uncompress(sdp, sdpStr -> {
                    context.getDirectCall().setRemoteDescription$calls_release(SessionDescription.Type.OFFER,
                            sdpStr, getOffer().getPeerConnectionId$calls_release());
                    return Unit.INSTANCE;
                });
            }
        }
    }

    @Override
    public void onDestroy(@NotNull DirectCallStateManager context) {
        context.stopStateTimer();

        context.getDirectCall().stopSound$calls_release(SendBirdCall.SoundType.RECONNECTING);
    }

    @Override
    public void end(@NotNull DirectCallStateManager context) {
        super.end(context);

        DirectCall call = context.getDirectCall();
        final String callId = call.getCallId();
        if (callId != null) {
            // A local end sends the same plain end request as the established state.
            call.sendBaseEndRequest$calls_release(new EndRequest(callId));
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
    public void onOfferReceived(@NotNull DirectCallStateManager context,
                                @NotNull OfferPushCommand command) {
        super.onOfferReceived(context, command);

        String sdp = command.getSdp();
        if (sdp != null) {
            ExtensionsKt.uncompress(sdp, sdpStr -> {
                context.getDirectCall().setRemoteDescription$calls_release(SessionDescription.Type.OFFER, sdpStr,
                        command.getPeerConnectionId$calls_release());
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onPeerConnectionConnected(@NotNull DirectCallStateManager context) {
        super.onPeerConnectionConnected(context);

        // Passes true, where the established state passes false for the same transition.
        context.changeState(new DirectCallConnectedState(true));
    }

    @Override
    public void onStateTimeout(@NotNull DirectCallStateManager context) {
        super.onStateTimeout(context);

        DirectCall call = context.getDirectCall();
        final String callId = call.getCallId();
        if (callId != null) {
            // Running out of reconnect time is reported as a lost connection, distinct from the
            // end request that a local end sends.
            call.sendBaseEndRequest$calls_release(new ConnectionLostRequest(callId));
        }
        context.changeState(new DirectCallClosingState());
    }

    /**
     * Exposes the offer this state was built with, which may be null.
     */
    public final OfferPushCommand getOffer() {
        return offer;
    }
}
