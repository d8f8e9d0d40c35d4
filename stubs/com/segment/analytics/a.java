// Stand-in under the obfuscated name the code uses for the analytics client: E(context) and
// B(event, properties, options) hand on to the served Analytics.with and Analytics.track.
package com.segment.analytics;

import android.content.Context;

public class a {
    private final Analytics analytics;

    private a(Analytics analytics) {
        this.analytics = analytics;
    }

    public static a E(Context context) {
        return new a(Analytics.with(context));
    }

    public void B(String event, Properties properties, Options options) {
        analytics.track(event, properties, options);
    }
}
