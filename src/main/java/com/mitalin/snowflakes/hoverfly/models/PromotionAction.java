package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What a promotion gives, told apart by its type; a "get Y" action gives free items.
 */
public class PromotionAction extends BaseParcel {

    public static final String TYPE_GET_Y = "Spree::Promotion::Actions::GetY";

    @SerializedName("id")
    public Long remoteId;

    public String type;

    @SerializedName("free_items")
    public List<FreeItem> freeItems;

    public boolean isGetY() {
        return TYPE_GET_Y.equalsIgnoreCase(type);
    }

    /**
     * The picture of the item given free with the variant, else of the first free item.
     */
    public String getFreeImageUrl(long variantId) {
        if (freeItems == null || freeItems.isEmpty()) {
            return null;
        }
        for (FreeItem item : freeItems) {
            if (item.variantId != null && item.variantId == variantId) {
                return item.imageUrl;
            }
        }
        return freeItems.get(0).imageUrl;
    }
}
