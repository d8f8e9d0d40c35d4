// Plain stand-in for the social sign-in SDK's error type (not rebuilt): there is no sign-in server behind it.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
