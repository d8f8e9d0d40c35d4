/*
 * Callback through which a provider hands each new location fix.
 */
package com.calveria.android.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
