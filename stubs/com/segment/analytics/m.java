// Stand-in under the obfuscated name the code uses for the analytics client's per-call options: it
// is the served com.segment.analytics.Options.
package com.segment.analytics;

public class m extends Options {
}
