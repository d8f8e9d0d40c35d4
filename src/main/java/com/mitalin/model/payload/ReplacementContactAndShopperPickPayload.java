/*
 * Holds one replacement option without change after construction: a type string plus three int ids
 * for its image, title and message, all set by the constructor and read through getters.
 */
package com.mitalin.model.payload;

/**
 * A choice of how the shopper handles replacements: its type, picture and texts.
 */
public class ReplacementContactAndShopperPickPayload {

    /**
     * Kept as given; nothing here checks the value or its case.
     */
    private String type;

    private int imageId;

    private int titleId;

    private int messageId;

    public ReplacementContactAndShopperPickPayload(String type, int imageId, int titleId, int messageId) {
        this.type = type;
        this.imageId = imageId;
        this.titleId = titleId;
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public int getImageId() {
        return imageId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getMessageId() {
        return messageId;
    }
}
