package com.appboy;

import android.content.Context;

import com.appboy.events.ContentCardsUpdatedEvent;
import com.appboy.events.FeedUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.events.IValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for the marketing SDK: it has no campaigns, so a feed or content-card refresh
 * tells its subscribers that there are no cards, and the current user keeps its attributes on
 * the device only.
 */
public class Appboy {
  private static Appboy instance;

  private final List<IEventSubscriber<ContentCardsUpdatedEvent>> contentCardSubscribers = new ArrayList<>();
  private final List<IEventSubscriber<FeedUpdatedEvent>> feedSubscribers = new ArrayList<>();
  private final AppboyUser currentUser = new AppboyUser();

  public static synchronized Appboy getInstance(Context context) {
    if (instance == null) {
      instance = new Appboy();
    }
    return instance;
  }

  public synchronized void subscribeToContentCardsUpdates(IEventSubscriber<ContentCardsUpdatedEvent> subscriber) {
    contentCardSubscribers.add(subscriber);
  }

  public synchronized void subscribeToFeedUpdates(IEventSubscriber<FeedUpdatedEvent> subscriber) {
    feedSubscribers.add(subscriber);
  }

  /**
   * The event class is ignored: the subscriber is removed from both the content-card and the feed
   * lists, whereas the SDK removes it only for the given event type.
   */
  public synchronized <T> void removeSingleSubscription(IEventSubscriber<T> subscriber, Class<T> eventClass) {
    contentCardSubscribers.remove(subscriber);
    feedSubscribers.remove(subscriber);
  }

  public void requestContentCardsRefresh(boolean fromCache) {
    ContentCardsUpdatedEvent event = new ContentCardsUpdatedEvent(Collections.emptyList());
    for (IEventSubscriber<ContentCardsUpdatedEvent> subscriber : snapshot(contentCardSubscribers)) {
      subscriber.trigger(event);
    }
  }

  public void requestFeedRefresh() {
    FeedUpdatedEvent event = new FeedUpdatedEvent(Collections.emptyList());
    for (IEventSubscriber<FeedUpdatedEvent> subscriber : snapshot(feedSubscribers)) {
      subscriber.trigger(event);
    }
  }

  public void getCurrentUser(IValueCallback<AppboyUser> callback) {
    callback.onSuccess(currentUser);
  }

  private synchronized <T> List<T> snapshot(List<T> list) {
    return new ArrayList<>(list);
  }
}
