package com.mitalin.model.payload;

import com.mitalin.ui.event.uistateevent.ChatBadge;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What the rows of the orders list are bound with: the chat badge of each channel and the
 * locale they format with.
 */
public class OrderListAdditionalPayload {

    private final Map<String, ChatBadge> chatBadgeList;

    private final Locale locale;

    public OrderListAdditionalPayload(Locale locale) {
        this(new HashMap<>(), locale);
    }

    public OrderListAdditionalPayload(Map<String, ChatBadge> chatBadgeList, Locale locale) {
        this.chatBadgeList = chatBadgeList;
        this.locale = locale;
    }

    public Map<String, ChatBadge> getChatBadgeList() {
        return chatBadgeList;
    }

    public Locale getLocale() {
        return locale;
    }
}
