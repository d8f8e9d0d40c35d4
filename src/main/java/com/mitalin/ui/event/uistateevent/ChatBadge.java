/*
 * State event carrying a boxed unread count and, from the two-argument constructor only, a channel
 * URL that otherwise stays null.
 */
package com.mitalin.ui.event.uistateevent;

public class ChatBadge implements UiStateEvent {
  private final Integer unreadCount;
  private String channelUrl;

  public ChatBadge(Integer unreadCount) {
    this.unreadCount = unreadCount;
  }

  public ChatBadge(Integer unreadCount, String channelUrl) {
    this.unreadCount = unreadCount;
    this.channelUrl = channelUrl;
  }

  public Integer getUnreadCount() {
    return unreadCount;
  }

  public String getChannelUrl() {
    return channelUrl;
  }
}
