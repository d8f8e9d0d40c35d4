/*
 * Binder interface for asking a remote service for install referrer data as a Bundle. asInterface
 * returns a local implementation when the binder lives in the same process and otherwise wraps it
 * in a proxy that marshals the call through Parcels.
 */
package com.calveria.android.referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {

    abstract class InstallReferrerServiceStub extends Binder implements InstallReferrerService {

        private static class InstallReferrerServiceProxy implements InstallReferrerService {

            private IBinder remote;

            InstallReferrerServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must match the descriptor the remote side checks, and it is the
                    // same string asInterface looks up.
                    data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    // A leading int flag tells the receiver whether a bundle follows: 1 and then
                    // the bundle, or 0 for null; the reply uses the same layout.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else data.writeInt(0);
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result is read.
                    reply.readException();
                    bundle = reply.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(reply) : null;
                    reply.recycle();
                    data.recycle();
                    return bundle;
                } catch (Throwable e) {
                    // Both parcels are recycled on failure too, before the throwable propagates.
                    reply.recycle();
                    data.recycle();
                    throw e;
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        public static InstallReferrerService asInterface(IBinder iBinder) {
            // A null binder yields null instead of a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof InstallReferrerService)) ? new InstallReferrerServiceStub.InstallReferrerServiceProxy(iBinder) : (InstallReferrerService) queryLocalInterface;
        }
    }

    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

}
