package com.sendbird.calls.handler;

import com.sendbird.calls.DirectCall;

/**
 * Told of each incoming call as it starts ringing.
 */
public abstract class SendBirdCallListener {
    public abstract void onRinging(DirectCall call);
}
