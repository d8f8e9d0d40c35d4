/*
 * Carries an integer error code alongside the message. The two static factories build instances
 * either from a code, looking its text up in a fixed table, or from a parameter name under the
 * invalid-parameter code.
 */
package com.sendbird.calls;

import java.util.HashMap;
import java.util.Map;

/**
 * An error of the calls SDK, with the code that tells which one.
 */
public class SendBirdException extends Exception {
    public static final int ERROR_INVALID_PARAMETER = 1800300;
    public static final int ERROR_NOT_AUTHENTICATED = 1800302;
    public static final int ERROR_REQUEST_FAILED = 1800200;
    public static final int ERROR_WEBSOCKET_CONNECTION_NOT_OPENED = 1800201;
    public static final int ERROR_QUERY_IN_PROGRESS = 1800208;

    /**
     * Filled once in the static block and only read afterwards. It holds more codes than the
     * public constants name, so lookups work for those codes too.
     */
    private static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(1800200, "Request failed.");
        MESSAGES.put(1800201, "The connection to the server is not open.");
        MESSAGES.put(1800208, "The server replied with an unexpected response.");
        MESSAGES.put(1800300, "Invalid parameter.");
        MESSAGES.put(1800302, "The user is not authenticated.");
        MESSAGES.put(1800401, "Failed to select the video device.");
        MESSAGES.put(1800402, "Failed to select the audio device.");
        MESSAGES.put(1800600, "Failed to capture the video view.");
        MESSAGES.put(1800602, "The video view is not ready to capture.");
        MESSAGES.put(1800610, "A recording is already in progress.");
        MESSAGES.put(1800611, "Recording is not supported on this device.");
        MESSAGES.put(1800612, "The recording directory is not writable.");
        MESSAGES.put(1800614, "The call is not connected.");
        MESSAGES.put(1800616, "Failed to start recording.");
    }

    private final int code;

    public SendBirdException(String message, int code) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    /**
     * A code missing from the table still produces an exception with that code and the text
     * "Unknown error."; a listed code such as ERROR_NOT_AUTHENTICATED gets "The user is not
     * authenticated."
     */
    public static SendBirdException getSendBirdException(int code) {
        String message = MESSAGES.get(code);
        return new SendBirdException(message != null ? message : "Unknown error.", code);
    }

    /** The error for a missing or invalid parameter, named in the message. */
    public static SendBirdException getSendBirdException(String parameterName) {
        // For "appId" this gives "Invalid parameter: appId." with code 1800300; string
        // concatenation turns a null name into "Invalid parameter: null."
        return new SendBirdException("Invalid parameter: " + parameterName + ".", ERROR_INVALID_PARAMETER);
    }

    @Override
    public String toString() {
        // Example output: SendBirdException{code=1800302, message=The user is not authenticated.}
        return "SendBirdException{code=" + code + ", message=" + getMessage() + "}";
    }
}
