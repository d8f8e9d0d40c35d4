/*
 * Generic UI state event wrapping a single value of any type T.
 */
package com.mitalin.ui.event.uistateevent;

public class Loaded<T> implements UiStateEvent {
  private final T data;

  public Loaded(T data) {
    this.data = data;
  }

  public T getData() {
    return data;
  }
}
