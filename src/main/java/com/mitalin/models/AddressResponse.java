package com.mitalin.models;

import com.mitalin.snowflakes.hoverfly.models.Address;

import java.util.List;

/**
 * The user's delivery addresses.
 */
public class AddressResponse {

    public List<Address> addresses;
}
