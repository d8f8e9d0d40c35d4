package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A card just saved at the payment provider; when it needs 3-D Secure, the page to open.
 */
public class SaveCreditCardResponse extends CreditCard {

    @SerializedName("redirect_3d_url")
    public String redirect3dUrl;
}
