// Plain stand-in for the social sign-in SDK's access token (not rebuilt): the stand-in login grants
// the one set in the system property facebook.login.token.
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
