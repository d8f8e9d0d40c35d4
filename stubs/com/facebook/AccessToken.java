// Plain stand-in for the social sign-in SDK's access token (not rebuilt): the stand-in login never
// grants one, since its user always cancels.
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** The same token under the name that the shrunk callers use. */
    public String p() {
        return token;
    }
}
