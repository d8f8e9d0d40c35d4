/*
 * Final state of a call: on entry it stops the call's alive timer and releases its sound manager,
 * and leaving it does nothing.
 */
package com.sendbird.calls.internal.state;

import org.jetbrains.annotations.NotNull;

public final class DirectCallEndedState extends DirectCallState {

    @NotNull
    @Override
    public String getStateName() {
        return DirectCallEndedState.class.getSimpleName();
    }

    @Override
    public void onCreate(@NotNull DirectCallStateManager context) {
        context.getDirectCall().stopAliveTimer$calls_release();
        context.getDirectCall().releaseSoundManager$calls_release();
    }

    @Override
    public void onDestroy(@NotNull DirectCallStateManager context) {
    }
}
