// Plain stand-in for the social sign-in SDK's authorization error (not rebuilt).
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
