// Plain stand-in for the social sign-in SDK's login result under its shrunk name (com.facebook.login.i_2,
// not rebuilt); a() is the access token.
package com.facebook.login;

import com.facebook.AccessToken;

public class i_2 {
    private final AccessToken accessToken;

    public i_2(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken a() {
        return accessToken;
    }
}
