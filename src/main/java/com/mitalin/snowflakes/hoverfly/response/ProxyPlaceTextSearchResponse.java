package com.mitalin.snowflakes.hoverfly.response;

import com.mitalin.snowflakes.hoverfly.models.ProxyPlaceResult;

import java.util.List;

/**
 * The places found by text search.
 */
public class ProxyPlaceTextSearchResponse {

    public List<ProxyPlaceResult> results;

    public String status;
}
