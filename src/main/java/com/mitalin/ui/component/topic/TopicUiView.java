/*
 * Keeps a map from topic keys to adapter items and uses a lazily built SimpleAdapter to look up,
 * refresh or remove those items. The ordered topic list is filled on first read through the
 * onInitTopics hook. getTargetPosition counts the mapped topics that come before a target.
 * Subclasses can override onCreateAdapter and onAdapterCreated to build or adjust the adapter.
 */
package com.mitalin.ui.component.topic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.util.NullSafeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class TopicUiView extends BaseUiView {
  public NullSafeUtils.LazyValue<SimpleAdapter> adapter = new NullSafeUtils.LazyValue<>(this::createAdapter);

  @VisibleForTesting
  final List<Object> topics = new ArrayList<>();
  protected final Map<Object, Object> topicMaps = new HashMap<>();

  public TopicUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  public void onInitTopics(List<Object> coreTopics) {
  }

  public List<Object> getTopics() {
    // The list is refilled only while it is empty, so an onInitTopics that adds nothing runs again
    // on every read.
    if (CollectionUtils.isEmpty(topics)) onInitTopics(topics);
    return topics;
  }

  public SimpleAdapter onAdapterCreated(SimpleAdapter adapter) {
    return adapter;
  }

  /**
   * Passes the adapter from onCreateAdapter through onAdapterCreated before it is stored in the
   * lazy value.
   */
  private SimpleAdapter createAdapter() {
    return onAdapterCreated(onCreateAdapter());
  }

  public SimpleAdapter onCreateAdapter() {
    return new SimpleAdapter(eventObservable);
  }

  public boolean contains(Object topic) {
    return topicMaps.containsKey(topic);
  }

  @Nullable
  public Integer getAdapterPosition(Object topic) {
    // Locking topicMaps puts this lookup in order with remove and getTopicValue, which take the
    // same lock.
    synchronized (topicMaps) {
      return NullSafeUtils.mapOrNull(topicMaps.get(topic), this::adapterPositionOf);
    }
  }

  private Integer adapterPositionOf(Object value) {
    return adapter.getValue().getPosition(value);
  }

  /**
   * Example: topics [a, b, c] with only a and c mapped; target c gives 1 because b is skipped. A
   * target missing from the list gives the count of every mapped topic.
   */
  public Integer getTargetPosition(Object targetTopic) {
    int targetPosition = 0;
    for (Object topic : getTopics()) {
      if (topic.equals(targetTopic)) break;
      if (topicMaps.containsKey(topic)) targetPosition++;
    }
    return targetPosition;
  }

  public <T> T getTopicValue(Object topic) {
    synchronized (topicMaps) {
      return (T) topicMaps.get(topic);
    }
  }

  public void put(Object topic, Object value) {
    put(topic, value, true);
  }

  public void put(Object topic, Object value, boolean runIfMissing) {
    // With runIfMissing true, the old value's adapter item is removed first; with false, only the
    // map entry is overwritten.
    if (runIfMissing) remove(topic);
    topicMaps.put(topic, value);
  }

  @Nullable
  public Integer remove(Object topic) {
    synchronized (topicMaps) {
      return NullSafeUtils.mapOrNull(topicMaps.remove(topic), this::removeTopicItem);
    }
  }

  private Integer removeTopicItem(Object value) {
    // The position is read before removeItem, so the returned index is where the item stood.
    int position = adapter.getValue().getPosition(value);
    adapter.getValue().removeItem(value);
    return position;
  }

  public void notifyUpdate(Object topic) {
    NullSafeUtils.consumeIfPresent(getAdapterPosition(topic), it -> refreshItem(topic, it));
  }

  private void refreshItem(Object value, Integer position) {
    // The topic itself is passed to notifyItemChanged as the payload.
    adapter.getValue().notifyItemChanged(position, value);
  }
}
