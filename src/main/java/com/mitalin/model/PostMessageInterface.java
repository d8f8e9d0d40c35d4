package com.mitalin.model;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JavaScript interface a web page posts its messages to. A message must be a JSON object;
 * subclasses act on it.
 */
public abstract class PostMessageInterface {

    public static final String NAME = "Android";

    @JavascriptInterface
    public void postMessage(String message) throws JSONException {
        new JSONObject(message);
    }
}
