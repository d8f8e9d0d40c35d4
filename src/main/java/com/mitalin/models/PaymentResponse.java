package com.mitalin.models;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a card payment; a 3-D Secure page to open when the issuer asks for one.
 */
public class PaymentResponse {

    public String status;

    @SerializedName("redirect_3d_url")
    public String redirect3dUrl;

    public boolean shouldRedirectToCardIssuer() {
        return redirect3dUrl != null && !redirect3dUrl.isEmpty();
    }
}
