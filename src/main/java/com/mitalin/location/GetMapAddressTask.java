/*
 * Emits the map address saved in shared preferences, or fails with LocationNotSetException when no
 * position is set, then completes.
 */
package com.mitalin.location;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.errors.LocationNotSetException;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Address;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class GetMapAddressTask extends UseCase<Address> {

    private SharedPreferencesManager preferences() {
        return SharedPreferencesManager.getInstance();
    }

    @NonNull
    @Override
    public Observable<Address> observe() {
        return execute(this::emitMapAddress);
    }

    private void emitMapAddress(ObservableEmitter emitter) {
        Address address = preferences().getMapAddress();
        // A latitude and a longitude both exactly 0 are read as "not set", so an address lying at
        // 0,0 is also rejected.
        if (address.lat == 0 && address.lon == 0) {
            emitError(emitter, new LocationNotSetException());
            return;
        }

        // The address is read from preferences a second time for the emission, instead of reusing
        // the instance that was checked.
        if (emitValue(emitter, preferences().getMapAddress()))
            emitter.onComplete();
    }
}
