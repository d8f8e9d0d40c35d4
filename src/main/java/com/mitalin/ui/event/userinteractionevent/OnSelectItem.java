/*
 * Generic event wrapping a selected item and its position. The one-argument constructor leaves
 * itemPosition at 0, which looks the same as a real first position.
 */
package com.mitalin.ui.event.userinteractionevent;

public class OnSelectItem<T> implements UserInteractionEvent {
  private final T item;
  private int itemPosition;

  public OnSelectItem(T item) {
    this.item = item;
  }

  public OnSelectItem(T item, int itemPosition) {
    this.item = item;
    this.itemPosition = itemPosition;
  }

  public T getItem() {
    return item;
  }

  public int getItemPosition() {
    return itemPosition;
  }
}
