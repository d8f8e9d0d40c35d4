/*
 * Drives a map screen's camera and address lookup by running location and reverse-geocode requests
 * and turning their results into events on the caller's EventObservable. Camera moves go to
 * MapComponent as Loaded events carrying a CameraUpdate, while addresses and failures go to the
 * UiStateEvent channel. Each request kind keeps one Disposable, and a new request disposes the
 * previous one, so only the latest result of each kind is emitted.
 */
package com.mitalin.ui.module.map;

import android.app.Application;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.mitalin.core.app.country.CountryBounds;
import com.mitalin.f.a.location.LocationFetcher;
import com.mitalin.f.a.location.ReverseGeocodeFetcher;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.AddressComponentResponse;
import com.mitalin.ui.component.map.MapComponent;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class MapViewModel extends AndroidViewModel {
  private Disposable getReverseGeocodeDisposable;
  private Disposable getCurrentLocationByGpsDisposable;

  public MapViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * Both factories pass a freshly built fetcher through NewInstanceProvider.create along with its
   * class, and each request method asks for a new one on every call.
   */
  public LocationFetcher createGetCurrentLocationByGPSUseCase() {
    return NewInstanceProvider.create(LocationFetcher.class,
        new LocationFetcher(getApplication()));
  }

  public ReverseGeocodeFetcher createGetReverseGeocodeUseCase(double latitude, double longitude) {
    return NewInstanceProvider.create(ReverseGeocodeFetcher.class,
        new ReverseGeocodeFetcher(latitude, longitude));
  }

  public void fetchAddressbyLatLon(EventObservable eventObservable
      , final double lat, final double lon) {
    // Dropping the earlier lookup first stops a late reply for an old point from emitting after a
    // newer one.
    DisposableUtils.dispose(getReverseGeocodeDisposable);
    createGetReverseGeocodeUseCase(lat, lon).subscribeObserver(new Observer<AddressComponentResponse>() {
      @Override public void onSubscribe(Disposable d) {
        getReverseGeocodeDisposable = d;
      }

      @Override public void onNext(AddressComponentResponse addressComponentResponse) {
        Address address = new Address();
        // Coordinates come from the request rather than the response, so the address matches the
        // point asked about.
        address.lat = lat;
        address.lon = lon;
        address.address1 = addressComponentResponse.addressLine;
        address.setCountryCode(addressComponentResponse.countryCode);
        eventObservable.emit(UiStateEvent.class, new AddressLoaded(address));
      }

      @Override public void onError(Throwable e) {
        // Failures go to the UiStateEvent channel, so no camera event reaches MapComponent.
        eventObservable.emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(e));
      }

      @Override public void onComplete() {

      }
    });
  }

  public void moveCameraToMyLocation(EventObservable eventObservable) {
    DisposableUtils.dispose(getCurrentLocationByGpsDisposable);
    createGetCurrentLocationByGPSUseCase().subscribeObserver(new Observer<Location>() {
      @Override public void onError(Throwable e) {
        eventObservable.emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(e));
      }

      @Override public void onSubscribe(Disposable d) {
        getCurrentLocationByGpsDisposable = d;
      }

      @Override public void onNext(Location location) {
        // Zoom 16 frames the device position closely, where setCameraDefaultPosition uses zoom 4
        // for a whole-country view.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
            location.getLongitude()), 16);
        eventObservable.emit(MapComponent.class, new Loaded<>(update));
      }

      @Override public void onComplete() {

      }
    });
  }

  @Override protected void onCleared() {
    super.onCleared();
    // DisposableUtils receives the whole view model instead of the two subscription fields one by
    // one.
    DisposableUtils.disposeAll(this);
  }

  public void setCameraDefaultPosition(EventObservable eventObservable) {
    // Needs no location fix: the camera goes to the centre of the bounds CountryBounds returns for
    // the app.
    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
        CountryBounds.getCountryBounds(getApplication()).getCenter(),
        4);

    eventObservable.emit(MapComponent.class, new Loaded<>(update));
  }

}
