package com.sendbird.calls;

/**
 * How an incoming call is accepted: the media options that the callee starts with.
 */
public final class AcceptParams {
    private CallOptions callOptions = new CallOptions();

    public AcceptParams setCallOptions(CallOptions callOptions) {
        this.callOptions = callOptions != null ? callOptions : new CallOptions();
        return this;
    }

    public final CallOptions getCallOptions$calls_release() {
        return callOptions;
    }
}
