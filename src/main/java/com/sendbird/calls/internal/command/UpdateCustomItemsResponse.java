/*
 * Carries the server's reply after custom items change: an item map, a timestamp and the list of
 * keys touched, each filled by Gson from its annotated JSON name.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Map;

/**
 * The reply to an update of custom items.
 */
public class UpdateCustomItemsResponse implements ApiResponse {
    @SerializedName("custom_items")
    private Map<String, String> customItems;
    /**
     * Left at 0 when the reply omits affected_at, since the field is a primitive.
     */
    @SerializedName("affected_at")
    private long affectedAt;
    @SerializedName("updated_keys")
    private List<String> updatedKeys;

    public final Map<String, String> getCustomItems() {
        return customItems;
    }

    public final long getAffectedAt() {
        return affectedAt;
    }

    public final List<String> getUpdatedKeys() {
        return updatedKeys;
    }
}
