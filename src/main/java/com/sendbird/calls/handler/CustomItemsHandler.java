/*
 * Callback that receives the custom items, the keys that changed, and any exception.
 */
package com.sendbird.calls.handler;

import com.sendbird.calls.SendBirdException;

import java.util.List;
import java.util.Map;

public interface CustomItemsHandler {
    void onResult(Map<String, String> customItems, List<String> affectedKeys, SendBirdException e);
}
