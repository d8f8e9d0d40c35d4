package com.mitalin.models;

import com.mitalin.snowflakes.hoverfly.models.State;

import java.util.List;

/**
 * The states of a country.
 */
public class StateResponse {

    public List<State> states;
}
