/*
 * Saves a chosen map address as the current one. When its country code differs from that of the
 * stored address, it also subscribes a ConfigUseCase for the new country. Both the address and its
 * coordinate are written to preferences before the address is emitted and the stream completes.
 */
package com.mitalin.location;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.usecase.config.ConfigUseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;

import org.apache.commons.lang3.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class SaveMapAddressTask extends UseCase<Address> {

    private Address address;

    public SaveMapAddressTask(Address address) {
        this.address = address;
    }

    private SharedPreferencesManager preferences() {
        return SharedPreferencesManager.getInstance();
    }

    @NonNull
    @Override
    public Observable<Address> observe() {
        return execute(this::saveMapAddress);
    }

    private void saveMapAddress(ObservableEmitter emitter) {
        // This comparison must read the old address before setMapAddress overwrites it.
        // StringUtils.equals treats two nulls as equal, so going from a null code to a null code
        // starts no country change.
        if (!StringUtils.equals(address.getCountryCode(), preferences().getMapAddress().getCountryCode())) {
            createCountryChangeTask(address.getCountryCode()).subscribe2();
        }
        preferences().setMapAddress(address);
        preferences().saveCoordinate(new Coordinate(address.lat, address.lon));
        if (emitValue(emitter, address))
            emitter.onComplete();
    }

    /**
     * Kept as a separate public method, so a subclass can supply a different ConfigUseCase for the
     * country change.
     */
    public ConfigUseCase createCountryChangeTask(String countryCode) {
        return new ConfigUseCase(countryCode);
    }

}
