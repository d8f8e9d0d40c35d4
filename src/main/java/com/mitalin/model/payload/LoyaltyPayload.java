package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.Loyalty;

/**
 * The user's loyalty and the screen it is shown on.
 */
public class LoyaltyPayload {

    public Loyalty loyalty;

    public String activeScreen;

    public LoyaltyPayload() {
    }

    public Loyalty getLoyalty() {
        return loyalty;
    }

}
