package com.mitalin.freshcall.handler;

import com.mitalin.freshcall.model.SendBirdUser;

import java.io.IOException;

/**
 * The answer of the calls service's user API: the user, or an error when the request failed.
 */
public interface ResponseCallback {
    void onError(IOException exception);

    void onComplete(boolean isSuccess, SendBirdUser user);
}
