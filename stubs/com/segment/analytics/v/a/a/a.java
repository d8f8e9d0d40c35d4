// Plain stand-in for the analytics client's screen-view destination integration (not served): its
// factory makes no integration, so events reach no such backend; the key names the destination for middleware.
package com.segment.analytics.v.a.a;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;
import com.segment.analytics.w.e_2;

public final class a {
    public static final e_2.a l = new e_2.a() {
        @Override
        public Integration<?> create(ValueMap settings, Analytics analytics) {
            return null;
        }

        @Override
        public String key() {
            return "Screens";
        }
    };

    private a() {
    }
}
