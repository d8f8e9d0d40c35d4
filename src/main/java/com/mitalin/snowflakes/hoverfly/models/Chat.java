/*
 * Holds an order's chat channel as parsed from JSON by Gson, and is parcelled through
 * Chat$$Parcelable. Its state string decides whether the chat counts as open.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * The chat channel of an order with its shopper.
 */
public class Chat extends BaseParcel {

    public static final String STATE_CLOSED = "closed";

    @SerializedName("channel_url")
    public String channelUrl;

    public String state;

    @SerializedName("shopper_image_url")
    public String shopperImageUrl;

    @SerializedName("user_language")
    public String userLanguage;

    @SerializedName("shopper_language")
    public String shopperLanguage;

    @SerializedName("translation_enabled")
    public boolean translationEnabled;

    /**
     * The match ignores case, and a null state does not count as closed, so isActive is true for
     * null.
     */
    public boolean isClosed() {
        return STATE_CLOSED.equalsIgnoreCase(state);
    }

    public boolean isActive() {
        return !isClosed();
    }

    public boolean isTranslationEnabled() {
        return translationEnabled;
    }

    public String getShopperImageUrl() {
        return shopperImageUrl;
    }
}
