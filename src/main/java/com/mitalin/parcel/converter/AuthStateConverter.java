/*
 * Stores an AppAuth AuthorizationRequest as its JSON string and parses it back, so the request can
 * be passed as a string extra; null maps to null in both directions.
 */
package com.mitalin.parcel.converter;

import org.json.JSONException;

import com.mitalin.extras.ExtrasTypeConverter;

import net.openid.appauth.AuthorizationRequest;

import org.apache.commons.lang3.StringUtils;

public class AuthStateConverter
    extends ExtrasTypeConverter<AuthorizationRequest, String> {

    @Override
    public String encode(AuthorizationRequest input) {
        if (input == null) return null;
        // The string from jsonSerializeString is the format that jsonDeserialize reads in decode,
        // so the two calls must stay paired.
        return input.jsonSerializeString();
    }

    @Override
    public AuthorizationRequest decode(String input) {
        // When StringUtils.isEmpty holds, the input is not parsed. A JSONException from parsing also gives null.
        if (StringUtils.isEmpty(input)) return null;
        try {
            return AuthorizationRequest.jsonDeserialize(input);
        } catch (JSONException e) {
            return null;
        }
    }
}
