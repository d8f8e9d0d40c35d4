// Plain stand-in for the analytics client's event destination integration (not served): its factory
// makes no integration, so events reach no such backend; the key names the destination for middleware.
// Its real name is not known: it goes by a name from its use (com.segment.analytics.android.integrations.
// events.EventsIntegration, FACTORY) in place of the shrunk com.segment.analytics.v.a.c.a.
package com.segment.analytics.android.integrations.events;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;

public final class EventsIntegration {
    public static final Integration.Factory FACTORY = new Integration.Factory() {
        @Override
        public Integration<?> create(ValueMap settings, Analytics analytics) {
            return null;
        }

        @Override
        public String key() {
            return "Events";
        }
    };

    private EventsIntegration() {
    }
}
