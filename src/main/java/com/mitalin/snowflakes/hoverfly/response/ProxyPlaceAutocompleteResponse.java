package com.mitalin.snowflakes.hoverfly.response;

import com.mitalin.snowflakes.hoverfly.models.ProxyPlaceAutocompletePrediction;

import java.util.List;

/**
 * The places predicted for what the user typed.
 */
public class ProxyPlaceAutocompleteResponse {

    public List<ProxyPlaceAutocompletePrediction> predictions;

    public String status;
}
