/*
 * Reads this app's install referrer from the store's referrer service through an explicit bind.
 * startConnection drops any earlier binding, checks that the service resolves, then binds. The
 * listener hears of success from onServiceConnected, and of failure at once. getReferrerDetails
 * then calls the bound service with the app's package name.
 */
package com.calveria.android.referrer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Binds to the store's referrer service. Without the store app, setup fails with
 * SERVICE_UNAVAILABLE; getReferrerDetails needs a finished connection.
 */
class DefaultReferrerClient extends InstallReferrerClient {
    static final int OK = 0;
    static final int SERVICE_UNAVAILABLE = 1;

    private static final String STORE_PACKAGE = "com.android.vending";
    private static final String SERVICE_CLASS = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";

    private final Context context;
    private InstallReferrerService service;
    private ServiceConnection connection;

    DefaultReferrerClient(Context context) {
        // The application context outlives activities, so the binding does not hold one.
        this.context = context.getApplicationContext();
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        Intent intent = new Intent().setComponent(new ComponentName(STORE_PACKAGE, SERVICE_CLASS));
        // Unbinding first leaves at most one binding after repeated calls, and clearing service
        // makes getReferrerDetails fail until the new connection arrives.
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
            service = null;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = InstallReferrerService.InstallReferrerServiceStub.asInterface(binder);
                // Bind callbacks arrive on the main thread, so the listener is told there.
                listener.onInstallReferrerSetupFinished();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect getReferrerDetails throws until the system connects again.
                service = null;
            }
        };
        // Checking queryIntentServices first makes a device without the store fail before any
        // bind; a bindService result of false is also treated as unavailable.
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()
                || !context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            // Cleared so a later startConnection does not unbind a connection that never bound.
            connection = null;
            listener.onInstallReferrerSetupFailed(SERVICE_UNAVAILABLE);
        }
    }

    @Override
    public ReferrerDetails getReferrerDetails() throws RemoteException {
        if (service == null) throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        Bundle request = new Bundle();
        request.putString("package_name", context.getPackageName());
        // A RemoteException from the service is passed on to the caller.
        return new ReferrerDetails(service.getInstallReferrer(request));
    }
}
