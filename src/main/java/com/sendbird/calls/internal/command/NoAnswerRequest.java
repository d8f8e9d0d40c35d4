/*
 * Builds an end request of type "no_answer" for the given call id.
 */
package com.sendbird.calls.internal.command;


public final class NoAnswerRequest extends BaseEndRequest {
    public NoAnswerRequest(String callId) {
        super(Constants.Companion.getTYPE_NO_ANSWER$calls_release(), callId);
    }
}
