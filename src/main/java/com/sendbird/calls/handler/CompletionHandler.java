/*
 * Callback with no result value; the notifiers pass null on success.
 */
package com.sendbird.calls.handler;

import com.sendbird.calls.SendBirdException;

public interface CompletionHandler {
    void onResult(SendBirdException e);
}
