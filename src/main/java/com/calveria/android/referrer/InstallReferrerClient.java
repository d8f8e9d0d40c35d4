/*
 * Abstract install-referrer client. Callers obtain one through newBuilder(context).build(), start
 * a connection with a state listener, then read ReferrerDetails, which may throw RemoteException.
 */
package com.calveria.android.referrer;

import android.content.Context;
import android.os.RemoteException;

public abstract class InstallReferrerClient {

    public static final class Builder {
        private final Context context;

        public InstallReferrerClient build() {
            Context context = this.context;
            // A null Context is rejected here at build time, not when the builder is created.
            if (context != null) {
                return new DefaultReferrerClient(context);
            }
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        private Builder(Context context) {
            this.context = context;
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract ReferrerDetails getReferrerDetails() throws RemoteException;

    public abstract void startConnection(InstallReferrerStateListener installReferrerStateListener);

}
