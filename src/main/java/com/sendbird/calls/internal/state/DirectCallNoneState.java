/*
 * Inert state whose entry and exit hooks do nothing; it only supplies its class name as the state
 * name.
 */
package com.sendbird.calls.internal.state;

import org.jetbrains.annotations.NotNull;

public final class DirectCallNoneState extends DirectCallState {

    @NotNull
    @Override
    public String getStateName() {
        return DirectCallNoneState.class.getSimpleName();
    }

    @Override
    public void onCreate(@NotNull DirectCallStateManager context) {
    }

    @Override
    public void onDestroy(@NotNull DirectCallStateManager context) {
    }
}
