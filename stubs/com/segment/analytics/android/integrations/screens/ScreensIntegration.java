// Plain stand-in for the analytics client's screen-view destination integration (not served): its factory
// makes no integration, so events reach no such backend; the key names the destination for middleware.
// Its real name is not known: it goes by a name from its use (com.segment.analytics.android.integrations.
// screens.ScreensIntegration, FACTORY) in place of the shrunk com.segment.analytics.v.a.a.a.
package com.segment.analytics.android.integrations.screens;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;

public final class ScreensIntegration {
    public static final Integration.Factory FACTORY = new Integration.Factory() {
        @Override
        public Integration<?> create(ValueMap settings, Analytics analytics) {
            return null;
        }

        @Override
        public String key() {
            return "Screens";
        }
    };

    private ScreensIntegration() {
    }
}
