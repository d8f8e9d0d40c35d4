/*
 * A plain bag of public fields with an empty constructor. isBackDisable, isDoNotTrack and
 * stockLocationId are boxed, so a missing value stays null, while refreshRedemptionPoint and
 * resetSlotExpired default to false.
 */
package com.mitalin.model.payload;

/**
 * The payload of a message from a web page.
 */
public class PostMessagePayload {

    public String type;

    public String title;

    public String text;

    public String url;

    public String status;

    public String eventName;

    public String orderNumber;

    public String order;

    public String promoId;

    public Long stockLocationId;

    public boolean refreshRedemptionPoint;

    public boolean resetSlotExpired;

    public String variant;

    public String error;

    public Boolean isBackDisable;

    public Boolean isDoNotTrack;

    public PostMessagePayload() {
    }
}
