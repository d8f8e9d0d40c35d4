/*
 * Drives media negotiation once both sides have agreed to the call. On entry it starts the
 * connection timer and dispatches ESTABLISHED. As initiator it then creates an offer; otherwise it
 * applies the offer it was built with. Offers and answers that arrive later have their compressed
 * SDP decoded and set as the remote description. A connected peer connection moves the call to the
 * connected state, while ends and the connection timeout lead to the closing state. The two
 * received flags record how far negotiation got, so the timeout can report why it failed.
 */
package com.sendbird.calls.internal.state;

import com.sendbird.calls.DirectCall;
import com.sendbird.calls.internal.command.AnswerPushCommand;
import com.sendbird.calls.internal.command.BaseEndPushCommand;
import com.sendbird.calls.internal.command.EndRequest;
import com.sendbird.calls.internal.command.OfferPushCommand;
import com.sendbird.calls.internal.command.TimeoutRequest;
import com.sendbird.calls.internal.command.UnknownEndRequest;
import com.sendbird.calls.internal.util.ExtensionsKt;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.webrtc.SessionDescription;

public final class DirectCallEstablishedState extends DirectCallState {
    /**
     * True when this side creates the offer; false when it applies an offer received from the
     * other side.
     */
    private final boolean isInitiator;

    /**
     * Set at construction when an offer is passed in, and again once a later offer decodes to a
     * non-null SDP; read only by onConnectionTimeout.
     */
    private boolean isOfferReceived;
    private final OfferPushCommand offer;
    /**
     * Set as soon as an answer push arrives, even if that push carries no SDP.
     */
    private boolean isAnswerReceived;

    public DirectCallEstablishedState(boolean isInitiator, OfferPushCommand offer) {
        super();
        this.isInitiator = isInitiator;
        this.offer = offer;
        this.isOfferReceived = offer != null;
    }

    @NotNull
    @Override
    public String getStateName() {
        return DirectCallEstablishedState.class.getSimpleName();
    }

    @Override
    public void onCreate(@NotNull DirectCallStateManager context) {
        context.startConnectionTimer();

        DirectCall directCall = context.getDirectCall();
        directCall.dispatchEvent$calls_release(DirectCall.DirectCallEventType.ESTABLISHED);

        if (isInitiator) {
            directCall.createOffer$calls_release(false);
        } else {
            handleReceivedOffer(directCall, offer);
        }
    }

    @Override
    public void onDestroy(@NotNull DirectCallStateManager context) {
    }

    @Override
    public void end(@NotNull DirectCallStateManager context) {
        super.end(context);

        DirectCall call = context.getDirectCall();
        final String callId = call.getCallId();
        if (callId != null) {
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

        handleReceivedOffer(context.getDirectCall(), command);
    }

    @Override
    public void onAnswerReceived(@NotNull DirectCallStateManager context,
                                 @NotNull AnswerPushCommand command) {
        super.onAnswerReceived(context, command);

        // The flag is set before the SDP check, so a timeout after an answer is reported as not
        // connected even when the answer had no SDP.
        isAnswerReceived = true;

        DirectCall directCall = context.getDirectCall();
        directCall.updateStartedAt$calls_release();

        String sdp = command.getSdp();
        if (sdp != null) {
            ExtensionsKt.uncompress(sdp, sdpStr -> {
                directCall.setRemoteDescription$calls_release(SessionDescription.Type.ANSWER, sdpStr,
                        command.getPeerConnectionId$calls_release());
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onPeerConnectionConnected(@NotNull DirectCallStateManager context) {
        super.onPeerConnectionConnected(context);

        // Passes false here; the reconnecting state passes true for the same transition.
        context.changeState(new DirectCallConnectedState(false));
    }

    @Override
    public void onConnectionTimeout(@NotNull DirectCallStateManager context) {
        super.onConnectionTimeout(context);

        DirectCall call = context.getDirectCall();
        final String callId = call.getCallId();
        if (callId != null) {
            TimeoutRequest request;
            // Once any offer or answer has been seen, the reason points at the peer connection
            // itself. Otherwise it names the message that never came: an initiator with no answer
            // reports ANSWER_NOT_RECEIVED, and a non-initiator with no offer reports
            // OFFER_NOT_RECEIVED.
            if (isOfferReceived || isAnswerReceived) {
                request = new TimeoutRequest(callId,
                        TimeoutRequest.Reason.WEBRTC_NOT_CONNECTED);
            } else {
                TimeoutRequest.Reason reason;
                if (isInitiator) {
                    reason = TimeoutRequest.Reason.ANSWER_NOT_RECEIVED;
                } else {
                    reason = TimeoutRequest.Reason.OFFER_NOT_RECEIVED;
                }
                request = new TimeoutRequest(callId, reason);
            }
            call.sendBaseEndRequest$calls_release(request);
        }
        context.changeState(new DirectCallClosingState());
    }

    private void handleReceivedOffer(DirectCall call, OfferPushCommand command) {
        // A non-initiator built without an offer lands here with null, so nothing is applied until
        // onOfferReceived.
        if (command == null) return;

        String sdp = command.getSdp();
        if (sdp != null) {
            // The offer SDP arrives compressed; apply it once decoded.
            ExtensionsKt.uncompress(sdp, sdpStr -> {
                // A failed decode leaves the flag and the start time unchanged.
                if (sdpStr == null) return Unit.INSTANCE;

                isOfferReceived = true;
                call.updateStartedAt$calls_release();
                call.setRemoteDescription$calls_release(SessionDescription.Type.OFFER, sdpStr,
                        command.getPeerConnectionId$calls_release());
                return Unit.INSTANCE;
            });
        }
    }
}
