package com.mitalin.parcel.converter;

import org.json.JSONException;

import com.mitalin.extras.ExtrasTypeConverter;

import net.openid.appauth.e_2;

import org.apache.commons.lang3.StringUtils;

public class AuthStateConverter
    extends ExtrasTypeConverter<e_2, String> {

    @Override
    public String encode(e_2 input) {
        // Null encodes to null, so a missing value stays missing through a round trip.
        if (input == null) return null;
        return input.g();
    }

    @Override
    public e_2 decode(String input) {
        // When c.k holds, the input is not parsed. A JSONException from parsing also gives null.
        if (StringUtils.isEmpty(input)) return null;
        try {
            return e_2.d(input);
        } catch (JSONException e) {
            return null;
        }
    }
}
