/*
 * Parses a JSON object string into a string-keyed map with Gson, and sends such a map as a Segment
 * track event while also logging the event name to Crashlytics.
 */
package com.mitalin.segment.json;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.HashMap;

public class SegmentJsonUtils {

  public static HashMap<String, Object> parseJsonMap(String jsonMap) {
    // Because the value type is Object, Gson returns JSON numbers as Double, so "5" inside the
    // object comes back as 5.0.
    return new Gson().fromJson(jsonMap, new TypeToken<HashMap<String, Object>>() {}.getType());
  }

  public static void trackEvent(HashMap<String, Object> properties, Context context, String eventName) {
    Properties propertiesMap = new Properties();
    propertiesMap.putAll(properties);

    Analytics.with(context).track(eventName, propertiesMap);
    FirebaseCrashlytics.getInstance().log(eventName);
  }
}
