/*
 * Winds down a dial that the caller gave up on while its acknowledgement was outstanding. On entry
 * it records CANCELED as the local end result. When the dial acknowledgement arrives and it
 * carries a call id, it fills in the call id and users and sends a cancel for that call. Either
 * way it then moves to closing and reports to the dial handler with no call.
 */
package com.sendbird.calls.internal.state;

import com.sendbird.calls.DirectCall;
import com.sendbird.calls.DirectCallEndResult;
import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.handler.DialHandler;
import com.sendbird.calls.internal.command.CancelRequest;
import com.sendbird.calls.internal.command.DialResponse;

/**
 * The caller ended the call before the dial was acknowledged. When the acknowledgement comes, a
 * call made on the server is canceled at once, and the dial handler hears that it was canceled.
 */
public final class DirectCallAbortedState extends DirectCallState {
    private final DialHandler dialHandler;

    public DirectCallAbortedState(DialHandler dialHandler) {
        super();
        this.dialHandler = dialHandler;
    }

    @Override
    public String getStateName() {
        return DirectCallAbortedState.class.getSimpleName();
    }

    @Override
    public void onCreate(DirectCallStateManager context) {
        context.getDirectCall().setLocalEndedCall$calls_release(DirectCallEndResult.CANCELED);
    }

    @Override
    public void onDestroy(DirectCallStateManager context) {
    }

    @Override
    public void onDialAckReceived(DirectCallStateManager context, DialResponse response, SendBirdException e) {
        super.onDialAckReceived(context, response, e);
        DirectCall call = context.getDirectCall();
        SendBirdException error = e;
        // A failed dial, or a reply without a call id, leaves nothing on the server to cancel. The
        // handler then gets the original error, which may be null.
        if (e == null && response.getCallId$calls_release() != null) {
            call.setCallId$calls_release(response.getCallId$calls_release());
            call.setCallUser$calls_release(response.getCaller$calls_release(), response.getCallee$calls_release());
            call.sendBaseEndRequest$calls_release(new CancelRequest(response.getCallId$calls_release()));
            // When a cancel was sent, the handler always receives an error, because from its side
            // the dial did not succeed.
            error = new SendBirdException("The call was canceled before it was dialed.", SendBirdException.ERROR_REQUEST_FAILED);
        }
        // The state changes before the handler runs, so the handler already sees the call closing.
        context.changeState(new DirectCallClosingState());
        if (dialHandler != null) {
            dialHandler.onResult(null, error);
        }
    }
}
