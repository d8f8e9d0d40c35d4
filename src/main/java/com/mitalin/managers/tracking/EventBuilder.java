package com.mitalin.managers.tracking;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.segment.analytics.Options;
import com.segment.analytics.Properties;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Collects properties for one event type. TrackingManager keeps one instance per type and reuses
 * it, so properties set before a send go out with the next send of that type unless cleared.
 */
public class EventBuilder {
    Context context;

    AnalyticsEvent eventType;
    Properties properties;
    com.segment.analytics.Analytics analytics;
    Options options;
    private HashMap<String, List<Object>> extras = new HashMap<>();


    /**
     * Creates a builder for the given event type.
     */
    public EventBuilder(Context context, AnalyticsEvent eventType) {
        this.context = context;
        this.eventType = eventType;
    }

    private com.segment.analytics.Analytics getAnalytics() {
        if (analytics == null) {
            analytics = com.segment.analytics.Analytics.with(context);
        }
        return analytics;
    }

    private Properties getProperties() {
        if (properties == null) {
            properties = new Properties();
        }
        return properties;
    }


    /**
     * Replaces null property values with empty strings.
     */
    private Properties fillMissingWithEmpty() {
        for (String key : getProperties().keySet()) {
            if (properties.get(key) == null) {
                // Null values are replaced before sending, so every stored key reaches the
                // analytics call with a value.
                properties.putValue(key, "");
            }
        }
        return properties;
    }

    /**
     * Unlike send, this keeps the property object and only empties it; options are left untouched.
     */
    public void reset() {
        if (properties != null) {
            properties.clear();
        }
        if (extras != null) {
            extras.clear();
        }
    }

    public boolean hasProperties() {
        return getProperties().size() > 0;
    }


    public Object getProperty(String key) {
        return getProperties().get(key);
    }

    public EventBuilder addProperty(EventProperty property) {
        return setProperty(property.key, property.value);
    }

    public EventBuilder setProperty(String key, Object value) {
        // A "use_existing_source" flag stored earlier lets the already stored source replace the
        // new value when that source is not empty. The flag is removed on every source
        // write, whether or not it applied.
        if ("source".equals(key)) {
            String currentSource = getProperties().getString("source");
            boolean allowChange = getProperties().getBoolean("use_existing_source", false);
            if (StringUtils.isNotEmpty(currentSource) && allowChange) {
                value = currentSource;
            }
            getProperties().remove("use_existing_source");
        }

        // Long values that fit in the int range are stored through intValue; larger values are
        // stored as Long.
        if (value instanceof Long && (Long) value == ((Long) value).intValue()) {
            try {
                getProperties().putValue(key, ((Long) value).intValue());
            } catch (Exception e) {
                getProperties().putValue(key, value);
            }
        } else {
            getProperties().putValue(key, value);
        }
        return this;
    }

    public EventBuilder addProperties(List<EventProperty> event_properties) {
        for (EventProperty property : event_properties) {
            addProperty(property);
        }
        return this;
    }

    public EventBuilder removeProperty(String key) {
        if (getProperties().containsKey(key)) {
            getProperties().remove(key);
        }
        return this;
    }

    public void send() {
        // With no properties, null is passed instead of an empty property set.
        if (getProperties().size() > 0) {
            getAnalytics().track(eventType.name, fillMissingWithEmpty(), this.options);
        } else {
            getAnalytics().track(eventType.name, null, this.options);
        }

        // The event name is also written to the Crashlytics log, giving crash reports a trail of
        // recent events.
        FirebaseCrashlytics.getInstance().log(eventType.name);

        // clear for reuse by the next event
        properties = null;
        options = null;
    }
}
