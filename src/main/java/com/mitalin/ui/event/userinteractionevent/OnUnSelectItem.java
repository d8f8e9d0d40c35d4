/*
 * Generic event for an unselected item. The no-argument constructor leaves item null.
 */
package com.mitalin.ui.event.userinteractionevent;

public class OnUnSelectItem<T> implements UserInteractionEvent {
  private T item;

  public OnUnSelectItem() {}

  public OnUnSelectItem(T item) {
    this.item = item;
  }

  public T getItem() {
    return item;
  }
}
