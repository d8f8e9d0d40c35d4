// Stand-in under the obfuscated name the code uses for the analytics client's key/value map: it is
// the served com.segment.analytics.ValueMap.
package com.segment.analytics;

public class u extends ValueMap {
}
