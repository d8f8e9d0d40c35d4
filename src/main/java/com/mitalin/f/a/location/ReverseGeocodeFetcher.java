/*
 * Turns a latitude and longitude into an address line and country code. The geocode service is
 * tried first, and a result is kept only if it carries a country code. Otherwise the proxy's
 * reverse geocode is used, parsed from its first result. If building the geocode request throws,
 * the proxy path is used directly.
 */
package com.mitalin.f.a.location;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.AddressComponentResponse;
import com.mitalin.snowflakes.hoverfly.response.GeocodeResponse;
import com.mitalin.snowflakes.hoverfly.services.Geocode.GeocodeService;
import com.mitalin.snowflakes.hoverfly.services.Proxy.ProxyService;

import io.reactivex.Observable;

public class ReverseGeocodeFetcher extends UseCase<AddressComponentResponse> {
    private double latitude;
    private double longitude;

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public AddressComponentResponse address = new AddressComponentResponse();

    public ReverseGeocodeFetcher(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
    }

    private ICartApplication getApp() {
        return ICartApplication.getInstance();
    }

    /**
     * Takes the address line from the first result and the short name of the first component typed
     * "country". With a null or empty result list, the address is returned unchanged.
     */
    private AddressComponentResponse parseAddress(GeocodeResponse response) {
        if (response.result != null && !response.result.isEmpty()) {
            address.addressLine = response.result.get(0).formatAddress;
            for (AddressComponentResponse addressComp : response.result.get(0).addressComponents) {
                if (addressComp.types.contains("country")) {
                    address.countryCode = addressComp.shortName;
                    break;
                }
            }
        }
        return address;
    }

    private ProxyService getProxyService() {
        return ServiceLocator.get(ProxyService.class);
    }

    /**
     * Creates a new GeocodeService on every call, using the application context.
     */
    public GeocodeService getGeocodeService() {
        return new GeocodeService(getApp().getApplicationContext());
    }

    @NonNull
    @Override
    public Observable<AddressComponentResponse> observe() {
        try {
            // The switchIfEmpty argument is built right away, so the proxy observable is created
            // even when the geocode service succeeds. Only its subscription waits for an empty
            // result.
            return getGeocodeService().reverse(latitude, longitude)
                    .filter(geocodeResponse -> null != geocodeResponse.countryCode)
                    .switchIfEmpty(getProxyService()
                            .reverseGeocode(latitude, longitude)
                            .map(this::parseAddress));
        } catch(Exception e) {
            return getProxyService()
                    .reverseGeocode(latitude, longitude)
                    .map(this::parseAddress);
        }
    }
}
