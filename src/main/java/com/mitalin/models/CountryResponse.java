package com.mitalin.models;

import com.mitalin.snowflakes.hoverfly.models.Country;

import java.util.List;

/**
 * The countries the app serves.
 */
public class CountryResponse {

    public List<Country> countries;
}
