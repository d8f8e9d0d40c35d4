package com.mitalin.snowflakes.hoverfly.response;

/**
 * The token for the place proxy (POST proxy/auth).
 */
public class ProxyAuthenticationResponse {

    public String token;
}
