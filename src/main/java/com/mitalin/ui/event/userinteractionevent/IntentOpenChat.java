/*
 * User interaction event with an optional order and chat-history flag, set only by the
 * two-argument constructor.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.Order;

public class IntentOpenChat implements UserInteractionEvent {
  private Order order;
  private boolean chatHistory;

  /**
   * Leaves order null and chatHistory false.
   */
  public IntentOpenChat() {}

  public IntentOpenChat(Order order, boolean chatHistory) {
    this.order = order;
    this.chatHistory = chatHistory;
  }

  public Order getOrder() {
    return order;
  }

  public boolean isChatHistory() {
    return chatHistory;
  }
}
