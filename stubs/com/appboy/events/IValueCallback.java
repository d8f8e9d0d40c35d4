package com.appboy.events;

/** Plain stand-in for the marketing SDK's value callback. */
public interface IValueCallback<T> {
  void onSuccess(T value);

  void onError();
}
