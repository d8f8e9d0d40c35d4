/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): the query that pages back through a channel's messages: hasMore() whether older ones
 * remain, load(limit, reverse, handler) loads the next page (newest first when reverse).
 */
package com.sendbird.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreviousMessageListQuery {
    private final GroupChannel channel;
    private long before = Long.MAX_VALUE;
    private boolean hasMore = true;
    private boolean loading;

    PreviousMessageListQuery(GroupChannel channel) {
        this.channel = channel;
    }

    public interface MessageListQueryResult {
        void onResult(List<BaseMessage> messages, SendBirdException e);
    }

    public boolean hasMore() {
        return hasMore && !loading;
    }

    public void load(final int limit, final boolean reverse, final MessageListQueryResult handler) {
        if (!SendBird.isConnected()) {
            SendBird.post(() -> handler.onResult(null, SendBird.notConnected()));
            return;
        }
        loading = true;
        SendBird.post(() -> {
            List<BaseMessage> page = new ArrayList<>();
            synchronized (channel.messages) {
                for (int i = channel.messages.size() - 1; i >= 0 && page.size() < limit; i--) {
                    BaseMessage message = channel.messages.get(i);
                    if (message.createdAt < before) {
                        page.add(message);
                    }
                }
            }
            if (!page.isEmpty()) {
                before = page.get(page.size() - 1).createdAt;
            }
            hasMore = page.size() == limit;
            loading = false;
            if (!reverse) {
                Collections.reverse(page);
            }
            handler.onResult(page, null);
        });
    }
}
