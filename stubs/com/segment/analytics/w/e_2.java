// Stand-in under the obfuscated name the code uses for the analytics client's integration factory: it is the
// served com.segment.analytics.integrations.Integration.Factory.
package com.segment.analytics.w;

import com.segment.analytics.integrations.Integration;

public class e_2 {
    public interface a extends Integration.Factory {
    }
}
