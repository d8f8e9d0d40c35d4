package com.mitalin.snowflakes.hoverfly.models;

/**
 * Body of asking for a phone verification code.
 */
public class PhoneVerificationPayload {

    public String destination;

    public String country;
}
