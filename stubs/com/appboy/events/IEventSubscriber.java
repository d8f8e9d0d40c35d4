package com.appboy.events;

/** Plain stand-in for the marketing SDK's event subscriber. */
public interface IEventSubscriber<T> {
  void trigger(T event);
}
