package com.mitalin.snowflakes.hoverfly.models;

/**
 * Body of sending the user's preferred language.
 */
public class PreferredLanguagePayload {

    public String language;
}
