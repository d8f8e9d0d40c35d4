/*
 * Generic immutable event wrapping one item of any type T.
 */
package com.mitalin.ui.event.userinteractionevent;

public class OnRemovedItem<T> implements UserInteractionEvent {
  private final T item;

  public OnRemovedItem(T item) {
    this.item = item;
  }

  public T getItem() {
    return item;
  }
}
