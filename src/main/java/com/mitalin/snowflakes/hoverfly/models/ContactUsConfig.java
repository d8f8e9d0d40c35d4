package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * How to contact customer service (config/contact).
 */
public class ContactUsConfig {

    @SerializedName("cs_phone")
    public String csPhone;

    @SerializedName("cs_email")
    public String csEmail;
}
