/*
 * Callbacks for the outcome of starting a referrer connection.
 */
package com.calveria.android.referrer;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFailed(int code);

    void onInstallReferrerSetupFinished();
}
