/*
 * Contract for location sources: start, stop, register a listener, read location.
 */
package com.calveria.android.location;

import android.location.Location;

public interface LocationProvider {
    void start();
    void stop();
    void setListener(LocationListener listener);
    Location getLocation();
}
