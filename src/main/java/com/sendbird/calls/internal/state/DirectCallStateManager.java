/*
 * Routes one direct call's events to its current state object and swaps states. Each event method
 * and handleReceivedCommand forward to the current state, which can call back into changeState and
 * the timer methods here. changeState runs the old state's onDestroy before the new state's
 * onCreate, so cleanup finishes before the next state starts. Both timers post runnables to a
 * main-looper handler. When a timer fires, its runnable delivers the timeout to whichever state is
 * current at that moment.
 */
package com.sendbird.calls.internal.state;

import android.os.Handler;
import android.os.Looper;

import com.sendbird.calls.DirectCall;
import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.internal.command.AcceptPushCommand;
import com.sendbird.calls.internal.command.AcceptResponse;
import com.sendbird.calls.internal.command.AnswerPushCommand;
import com.sendbird.calls.internal.command.BaseEndPushCommand;
import com.sendbird.calls.internal.command.BaseEndResponse;
import com.sendbird.calls.internal.command.Command;
import com.sendbird.calls.internal.command.DialResponse;
import com.sendbird.calls.internal.command.OfferPushCommand;
import com.sendbird.calls.internal.command.OtherDeviceAcceptedPushCommand;
import com.sendbird.calls.internal.util.Logger;

/**
 * Holds a direct call's current state, moves it from state to state and hands each event to it,
 * on the main thread. It also runs the state timer and the connection timer that the states ask
 * for.
 */
public final class DirectCallStateManager {
    /** How long the media may take to connect once the call is established. */
    public static final long CONNECTION_TIMEOUT_MS = 60000L;

    private final DirectCall directCall;
    /**
     * The handler is bound to the main looper, so the timeout runnables run on that thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every call starts in the None state until an event moves it on.
     */
    private DirectCallState currentState = new DirectCallNoneState();
    private final Runnable stateTimeout = new Runnable() {
        @Override
        public void run() {
            // currentState is read when the timer fires, not when it was started. This is why the
            // closing state stops the state timer in its onDestroy: otherwise a later state would
            // receive the timeout.
            currentState.onStateTimeout(DirectCallStateManager.this);
        }
    };
    /**
     * changeState does not stop this timer, so it outlives state changes until a state stops it.
     * The closing and connected states do so in their onCreate.
     */
    private final Runnable connectionTimeout = new Runnable() {
        @Override
        public void run() {
            currentState.onConnectionTimeout(DirectCallStateManager.this);
        }
    };

    public DirectCallStateManager(DirectCall directCall) {
        this.directCall = directCall;
    }

    public final DirectCall getDirectCall() {
        return directCall;
    }

    public final DirectCallState getCurrentState() {
        return currentState;
    }

    public final synchronized void changeState(DirectCallState newState) {
        Logger.v("[DirectCallStateManager] changeState(" + currentState.getStateName() + " => " + newState.getStateName() + ")");
        DirectCallState old = currentState;
        // When a new state's onCreate calls changeState again, the nested call runs on the same
        // thread before this one returns. The lock is reentrant, so this works. For example,
        // closing with an end result already set moves straight to ending: the closing state's
        // onDestroy stops its timer, and currentState ends up as the ending state.
        old.onDestroy(this);
        currentState = newState;
        newState.onCreate(this);
    }

    public final void startStateTimer(long delayMs) {
        // Removing the pending runnable first makes a restart replace the old timeout. Starting at
        // 5000 ms twice gives one firing, 5000 ms after the second start.
        handler.removeCallbacks(stateTimeout);
        handler.postDelayed(stateTimeout, delayMs);
    }

    public final void stopStateTimer() {
        handler.removeCallbacks(stateTimeout);
    }

    public final void startConnectionTimer() {
        handler.removeCallbacks(connectionTimeout);
        // Removing first likewise keeps a single pending connection timeout of
        // CONNECTION_TIMEOUT_MS, measured from the latest start.
        handler.postDelayed(connectionTimeout, CONNECTION_TIMEOUT_MS);
    }

    public final void stopConnectionTimer() {
        handler.removeCallbacks(connectionTimeout);
    }

    public final void accept() {
        currentState.accept(this);
    }

    public final void end() {
        currentState.end(this);
    }

    public final void unknownEnd() {
        currentState.unknownEnd(this);
    }

    public final void onPeerConnectionConnected() {
        currentState.onPeerConnectionConnected(this);
    }

    public final void onPeerConnectionReconnecting() {
        currentState.onPeerConnectionReconnecting(this);
    }

    public final void onPeerConnectionClosed() {
        currentState.onPeerConnectionClosed(this);
    }

    public final void handleReceivedCommand(Command command) {
        handleReceivedCommand(command, null);
    }

    /** Hands a push or a reply, with its error if any, to the current state. */
    public final void handleReceivedCommand(Command command, SendBirdException e) {
        // The checks run in this order, and the first matching type wins. Only the three response
        // kinds pass e on; for push commands the error is not forwarded.
        if (command instanceof DialResponse) {
            currentState.onDialAckReceived(this, (DialResponse) command, e);
        } else if (command instanceof AcceptResponse) {
            currentState.onAcceptAckReceived(this, (AcceptResponse) command, e);
        } else if (command instanceof BaseEndResponse) {
            currentState.onEndAckReceived(this, (BaseEndResponse) command, e);
        } else if (command instanceof AcceptPushCommand) {
            currentState.onAcceptReceived(this, (AcceptPushCommand) command);
        } else if (command instanceof OfferPushCommand) {
            currentState.onOfferReceived(this, (OfferPushCommand) command);
        } else if (command instanceof AnswerPushCommand) {
            currentState.onAnswerReceived(this, (AnswerPushCommand) command);
        } else if (command instanceof BaseEndPushCommand) {
            currentState.onEndReceived(this, (BaseEndPushCommand) command);
        } else if (command instanceof OtherDeviceAcceptedPushCommand) {
            currentState.onOtherDeviceAccepted(this);
        } else {
            // A null command falls through to this branch and is logged as null.
            Logger.v("[DirectCallStateManager] unhandled command: " + (command == null ? null : command.getClass().getSimpleName()));
        }
    }
}
