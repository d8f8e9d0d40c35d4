/*
 * getMessage chooses one text from three fields, and getExtra reads one keyed extra.
 */
package com.mitalin.snowflakes.hoverfly.response;

import java.util.Map;

/**
 * The error body of a failed API call.
 */
public class ServerExceptionResponse {

    public static final String EXTRA_ERROR_TYPE = "error_type";

    public String error;

    public String exception;

    public String message;

    public String type;

    public Map<String, String> extras;

    /**
     * Tries message, then exception, then error; the result is null only when all three are null.
     */
    public String getMessage() {
        if (message != null) {
            return message;
        }
        return exception != null ? exception : error;
    }

    /**
     * Null when extras is absent or has no such key.
     */
    public String getExtra(String key) {
        return extras != null ? extras.get(key) : null;
    }
}
