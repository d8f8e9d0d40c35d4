/*
 * Bridges the tracker library's event callbacks to Segment. onEvent copies the event's property
 * data into Segment Properties, sends a track call, then writes the event name to the Crashlytics
 * log. onSaveProperties only logs the properties after the base handling.
 */
package com.mitalin.thirdparties.segment.tracker;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mitalin.happytracker.Adapter;
import com.mitalin.happytracker.Properties;
import com.segment.analytics.Analytics;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SegmentTrackerAdapter extends Adapter {

  @Override protected void onEvent(String event, Properties properties) {
    if (getContext() == null) {
      return;
    }

    com.segment.analytics.Properties segmentProperties = new com.segment.analytics.Properties();
    Map<String, Object> map = properties.getData();
    for (Map.Entry<String, Object> stringObjectEntry : map.entrySet()) {
      String key = stringObjectEntry.getKey();
      Object value = stringObjectEntry.getValue();
      if (value instanceof Map) {
        // Nested maps are flattened into the event properties
        segmentProperties.putAll((Map<? extends String, ?>) value);
      } else if (StringUtils.isNotEmpty(key)) {
        // A non-map value with a null or empty key is dropped, while map values are merged
        // whatever their key. A later entry overwrites an earlier one with the same key.
        segmentProperties.put(key, value);
      }
    }
    Analytics.with(getContext()).track(event, segmentProperties);

    FirebaseCrashlytics.getInstance().log(event);
  }

  @Override protected void onSaveProperties(Properties properties) {
    super.onSaveProperties(properties);
    Log.d(getClass().getName(), "onSaveProperties\n" + properties.toString());

  }
}
