package com.mitalin.models;

/**
 * The rate between two currencies.
 */
public class ExchangeRateResponse {

    public Double value;
}
