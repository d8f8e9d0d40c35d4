/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): hands the fate of this device's own messages to the registered MessageEventHandlers.
 */
package com.sendbird.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    private final Map<String, MessageEventHandler> handlers = new LinkedHashMap<>();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void addMessageLifecycleHandler(String identifier, MessageEventHandler handler) {
        handlers.put(identifier, handler);
    }

    public synchronized void removeMessageLifecycleHandler(String identifier) {
        handlers.remove(identifier);
    }

    void onMessageSent(BaseChannel channel, BaseMessage message) {
        ArrayList<MessageEventHandler> list;
        synchronized (this) {
            list = new ArrayList<>(handlers.values());
        }
        for (MessageEventHandler handler : list) {
            handler.onMessageSent(channel, message);
        }
    }
}
