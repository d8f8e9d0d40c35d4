/*
 * Adds three Gson-filled fields to the direct-call push: the remaining custom items, the time of
 * the change and the keys that were deleted. The fields match those of DeleteCustomItemsResponse.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Map;

/**
 * Custom items of the call were deleted.
 */
public class DeleteCustomItemsPushCommand extends DirectCallPushCommand {
    @SerializedName("custom_items")
    private Map<String, String> customItems;
    /**
     * A primitive long, so it reads 0 when affected_at is absent, while the map and the list read
     * null.
     */
    @SerializedName("affected_at")
    private long affectedAt;
    @SerializedName("deleted_keys")
    private List<String> deletedKeys;

    public final Map<String, String> getCustomItems() {
        return customItems;
    }

    public final long getAffectedAt() {
        return affectedAt;
    }

    public final List<String> getDeletedKeys() {
        return deletedKeys;
    }
}
