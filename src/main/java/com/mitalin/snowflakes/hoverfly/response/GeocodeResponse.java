/*
 * Gson reads the JSON results array into result, each entry giving a formatted address and its
 * components.
 */
package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.AddressComponentResponse;

import java.util.List;

/**
 * The addresses found at a point (proxy/geocode).
 */
public class GeocodeResponse {

    @SerializedName("results")
    public List<Result> result;

    /**
     * Static, so Gson can create entries without an outer GeocodeResponse instance.
     */
    public static class Result {

        @SerializedName("formatted_address")
        public String formatAddress;

        @SerializedName("address_components")
        public List<AddressComponentResponse> addressComponents;
    }
}
