/*
 * Keeps the current screen name and one shared EventBuilder per AnalyticsEvent, both in static
 * fields. Every caller gets the same builder and sees what earlier calls stored on it until send
 * or reset clears it.
 */
package com.mitalin.managers.tracking;

import android.content.Context;

import java.util.HashMap;

public class TrackingManager {

    Context context;

    private static String currentScreen;

    private static TrackingManager instance = null;

    private static HashMap<AnalyticsEvent, EventBuilder> eventBuilders = new HashMap<>();

    public TrackingManager(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance and ignore their own context.
     */
    public static TrackingManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrackingManager(context);
        }
        return instance;
    }

    public String getScreenName() {
        return currentScreen;
    }

    /**
     * Creates each builder on first request, using the manager's context.
     */
    public EventBuilder getEventBuilder(AnalyticsEvent eventType) {
        if (eventBuilders.containsKey(eventType)) {
            return eventBuilders.get(eventType);
        }
        EventBuilder eventBuilder = new EventBuilder(context, eventType);
        eventBuilders.put(eventType, eventBuilder);

        return eventBuilder;
    }

    public void setScreenName(String screenName) {
        TrackingManager.currentScreen = screenName;
    }
}
