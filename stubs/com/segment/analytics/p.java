// Stand-in under the obfuscated name the code uses for the analytics client's event properties:
// it is the served com.segment.analytics.Properties, with r/i/c handing on to putValue, getString
// and getBoolean.
package com.segment.analytics;

public class p extends Properties {
    public p r(String key, Object value) {
        putValue(key, value);
        return this;
    }

    public String i(String key) {
        return getString(key);
    }

    public boolean c(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }
}
