package com.mitalin.snowflakes.hoverfly.services.Geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.mitalin.snowflakes.hoverfly.models.AddressComponentResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding on the device (Android's Geocoder). A point the device can't place gives an
 * address without a country code, and callers then ask the proxy.
 */
public class GeocodeService {
  private final Context context;

  public GeocodeService(Context context) {
    this.context = context;
  }

  public Observable<AddressComponentResponse> reverse(double latitude, double longitude) {
    return io.reactivex.Observable.fromCallable(() -> {
      AddressComponentResponse response = new AddressComponentResponse();
      if (!Geocoder.isPresent()) return response;
      List<Address> addresses = new Geocoder(context, Locale.getDefault())
          .getFromLocation(latitude, longitude, 1);
      if (addresses != null && !addresses.isEmpty()) {
        Address address = addresses.get(0);
        response.countryCode = address.getCountryCode();
        response.addressLine = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
      }
      return response;
    });
  }
}
