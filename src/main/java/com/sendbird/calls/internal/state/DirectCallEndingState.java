/*
 * Passes straight through on entry: it records the end time, dispatches the ENDED event, flushes
 * call stats and then moves to the ended state.
 */
package com.sendbird.calls.internal.state;

import com.sendbird.calls.DirectCall;
import com.sendbird.calls.DirectCallEndResult;

import org.jetbrains.annotations.NotNull;

public final class DirectCallEndingState extends DirectCallState {

    @NotNull
    @Override
    public String getStateName() {
        return DirectCallEndingState.class.getSimpleName();
    }

    @Override
    public void onCreate(@NotNull DirectCallStateManager context) {
        context.getDirectCall().updateEndedAt$calls_release();
        context.getDirectCall().dispatchEvent$calls_release(DirectCall.DirectCallEventType.ENDED);

        // Stats are flushed as a failure only when the end result is OTHER_DEVICE_ACCEPTED; every
        // other end result counts as success.
        boolean success = context.getDirectCall().getEndResult()
                != DirectCallEndResult.OTHER_DEVICE_ACCEPTED;
        context.getDirectCall().getStatsManager$calls_release().flush(success);

        context.changeState(new DirectCallEndedState());
    }

    @Override
    public void onDestroy(@NotNull DirectCallStateManager context) {
    }
}
