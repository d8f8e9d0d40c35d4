/*
 * Read-only view over a referrer Bundle; absent keys give 0 for the timestamps and null for the
 * referrer string, as Bundle getters do.
 */
package com.calveria.android.referrer;

import android.os.Bundle;

public class ReferrerDetails {
    private final Bundle extras;

    public ReferrerDetails(Bundle bundle) {
        this.extras = bundle;
    }

    public long getInstallBeginTimestampSeconds() {
        return this.extras.getLong("install_begin_timestamp_seconds");
    }

    public String getInstallReferrer() {
        return this.extras.getString("install_referrer");
    }

    public long getReferrerClickTimestampSeconds() {
        return this.extras.getLong("referrer_click_timestamp_seconds");
    }
}
