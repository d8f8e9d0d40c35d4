package com.mitalin.model;

import com.mitalin.model.payload.PostMessagePayload;

/**
 * A message between a web page and the app: an action and its payload.
 */
public class PostMessage {

    public String action;

    public PostMessagePayload payload;

    public PostMessage() {
    }

    public PostMessage(String action) {
        this.action = action;
    }
}
