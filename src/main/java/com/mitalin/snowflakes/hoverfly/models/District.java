package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A district of a state, kept in the districts table (District_Table).
 */
public class District extends BaseParcel {

    @SerializedName("id")
    public Long remoteId;

    public String name;

    @SerializedName("state_id")
    public Long stateId;

    public State state;
}
