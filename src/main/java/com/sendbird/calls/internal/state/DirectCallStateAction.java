/*
 * Lists every user action and event that a direct call state must handle. Each method gets the
 * state manager, through which a state reaches the call and changes to the next state. Methods
 * that report an ack carry the server response together with a nullable exception for a failed
 * request.
 */
package com.sendbird.calls.internal.state;

import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.internal.command.AcceptPushCommand;
import com.sendbird.calls.internal.command.AcceptResponse;
import com.sendbird.calls.internal.command.AnswerPushCommand;
import com.sendbird.calls.internal.command.BaseEndPushCommand;
import com.sendbird.calls.internal.command.BaseEndResponse;
import com.sendbird.calls.internal.command.DialResponse;
import com.sendbird.calls.internal.command.OfferPushCommand;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DirectCallStateAction {
    /**
     * Local user actions: answering the call, or ending and declining it.
     */
    void accept(@NotNull DirectCallStateManager context);
    void end(@NotNull DirectCallStateManager context);

    /**
     * Server pushes and acks for the accept, answer, offer, dial and end exchanges, plus another
     * device taking the call.
     */
    void onAcceptReceived(@NotNull DirectCallStateManager context, @NotNull AcceptPushCommand command);
    void onAcceptAckReceived(@NotNull DirectCallStateManager context, @NotNull AcceptResponse response, @Nullable SendBirdException e);
    void onAnswerReceived(@NotNull DirectCallStateManager context, @NotNull AnswerPushCommand command);
    void onOfferReceived(@NotNull DirectCallStateManager context, @NotNull OfferPushCommand command);
    void onDialAckReceived(@NotNull DirectCallStateManager context, @NotNull DialResponse response, @Nullable SendBirdException e);
    void onEndReceived(@NotNull DirectCallStateManager context, @NotNull BaseEndPushCommand command);
    void onEndAckReceived(@NotNull DirectCallStateManager context, @NotNull BaseEndResponse response, @Nullable SendBirdException e);
    void onOtherDeviceAccepted(@NotNull DirectCallStateManager context);

    /**
     * Events from the connection, the peer connection and the per-state timer.
     */
    void onConnectionTimeout(@NotNull DirectCallStateManager context);
    void onPeerConnectionConnected(@NotNull DirectCallStateManager context);
    void onPeerConnectionReconnecting(@NotNull DirectCallStateManager context);
    void onPeerConnectionClosed(@NotNull DirectCallStateManager context);
    void onStateTimeout(@NotNull DirectCallStateManager context);

    /**
     * An end whose cause is not known. The ringing state answers it with an unknown-end request
     * when a call id exists.
     */
    void unknownEnd(@NotNull DirectCallStateManager context);
}
