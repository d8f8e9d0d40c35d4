package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * The state of a phone verification.
 */
public class PhoneVerificationResponse {

    public String uid;

    public String status;

    @SerializedName("processed_phone_number")
    public String processedPhoneNumber;
}
