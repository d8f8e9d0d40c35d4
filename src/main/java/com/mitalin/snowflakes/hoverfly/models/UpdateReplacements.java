package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of update_replacements: each line item's decision and whether the user prefers chat.
 */
public class UpdateReplacements {

    @SerializedName("line_items")
    public List<UpdateReplacementLineItem> updateReplacementLineItems = new ArrayList<>();

    @SerializedName("is_chat_preferred")
    public Boolean isChatPreferred;
}
