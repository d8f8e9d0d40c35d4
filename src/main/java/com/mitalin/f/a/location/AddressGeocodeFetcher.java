/*
 * Streams the geocode result for a single address string through the proxy service registered in
 * the service locator. The address is set once in the constructor and passed unchanged to the
 * proxy call each time the stream is built.
 */
package com.mitalin.f.a.location;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.response.GeocodeResponse;
import com.mitalin.snowflakes.hoverfly.services.Proxy.ProxyService;

import io.reactivex.Observable;

public class AddressGeocodeFetcher extends UseCase<GeocodeResponse> {

    private String address;

    public AddressGeocodeFetcher(String address) {
        this.address = address;
    }

    private ProxyService getProxyService() {
        return ServiceLocator.get(ProxyService.class);
    }

    @NonNull
    @Override
    public Observable<GeocodeResponse> observe() {
        // The proxy service is looked up again on every call to observe, not cached.
        return getProxyService().addressGeocode(address);
    }
}
