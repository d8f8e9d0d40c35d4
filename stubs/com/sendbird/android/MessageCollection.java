/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): the messages of one group channel, kept up to date from the channel events while the
 * collection is active.
 */
package com.sendbird.android;

import com.sendbird.android.collection.CollectionEventSource;

import java.util.ArrayList;
import java.util.List;

public final class MessageCollection extends BaseCollection {
    private final GroupChannel channel;
    private final List<BaseMessage> messages = new ArrayList<>();

    public MessageCollection(GroupChannel channel) {
        this.channel = channel;
        load();
        registerHandlers();
    }

    /** A message that this device has seen, by id. */
    public static BaseMessage getCachedMessage(long messageId) {
        return ChatServer.get().message(messageId);
    }

    public synchronized List<BaseMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    private synchronized void load() {
        messages.clear();
        synchronized (channel.messages) {
            messages.addAll(channel.messages);
        }
    }

    @Override
    protected void onResume() {
        load();
    }

    @Override
    protected void onPause() {
    }

    @Override
    protected void onReconnected() {
        load();
    }

    @Override
    protected synchronized void onMessageEvent(CollectionEventSource action, GroupChannel group, BaseMessage message) {
        if (isActive() && group.url.equals(channel.url) && !messages.contains(message)) {
            messages.add(message);
        }
    }

    @Override
    protected synchronized void onMessageUpdated(CollectionEventSource action, GroupChannel group, BaseMessage message) {
        if (isActive() && group.url.equals(channel.url)) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).messageId == message.messageId) {
                    messages.set(i, message);
                }
            }
        }
    }

    @Override
    protected synchronized void onMessageDeleted(CollectionEventSource action, GroupChannel group, long messageId) {
        if (isActive() && group.url.equals(channel.url)) {
            messages.removeIf(message -> message.messageId == messageId);
        }
    }
}
