package com.sendbird.calls.internal.state;

import com.sendbird.calls.DirectCallEndResult;
import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.internal.command.BaseEndPushCommand;
import com.sendbird.calls.internal.command.BaseEndResponse;

/**
 * The call is over for this device: the media are closed, and the state waits for the end's
 * result from the server (the acknowledgement of its own end request or the other party's end
 * push) before Ending. Without a reply in time the result stays as it was recorded locally.
 */
public final class DirectCallClosingState extends DirectCallState {
    public DirectCallClosingState() {
        super();
        setStateTimerDelay$calls_release(5000L);
    }

    @Override
    public String getStateName() {
        return DirectCallClosingState.class.getSimpleName();
    }

    @Override
    public void onCreate(DirectCallStateManager context) {
        context.stopConnectionTimer();
        context.getDirectCall().closePeerConnection$calls_release();
        if (context.getDirectCall().getEndResult() != DirectCallEndResult.NONE) {
            context.changeState(new DirectCallEndingState());
        } else {
            context.startStateTimer(getStateTimerDelay$calls_release());
        }
    }

    @Override
    public void onDestroy(DirectCallStateManager context) {
        context.stopStateTimer();
    }

    @Override
    public void onEndReceived(DirectCallStateManager context, BaseEndPushCommand command) {
        super.onEndReceived(context, command);
        context.changeState(new DirectCallEndingState());
    }

    @Override
    public void onEndAckReceived(DirectCallStateManager context, BaseEndResponse response, SendBirdException e) {
        super.onEndAckReceived(context, response, e);
        if (e != null && context.getDirectCall().getEndResult() == DirectCallEndResult.NONE) {
            context.getDirectCall().setLocalEndedCall$calls_release(DirectCallEndResult.UNKNOWN);
        }
        context.changeState(new DirectCallEndingState());
    }

    @Override
    public void onStateTimeout(DirectCallStateManager context) {
        super.onStateTimeout(context);
        if (context.getDirectCall().getEndResult() == DirectCallEndResult.NONE) {
            context.getDirectCall().setLocalEndedCall$calls_release(DirectCallEndResult.UNKNOWN);
        }
        context.changeState(new DirectCallEndingState());
    }
}
