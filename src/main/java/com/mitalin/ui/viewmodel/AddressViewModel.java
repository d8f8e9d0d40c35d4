/*
 * Holds the user's current address in a static field shared by every instance and resolves it from
 * a stored map address, from GPS, or from the detected country. getMapAddress loads the stored
 * address. When none is stored, it detects the country, hands it to the locale task, and emits an
 * Address holding only the country name. getCurrentLocationIfNeeded reads GPS unless a manual
 * address is held, saves the result and broadcasts it with the static emitAll. A manual address,
 * whether resolved from storage or given to saveNewAddress, disposes any running GPS lookup.
 */
package com.mitalin.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.location.ChangeLocaleTask;
import com.mitalin.location.DetectCountryTask;
import com.mitalin.location.GetMapAddressTask;
import com.mitalin.location.SaveMapAddressTask;
import com.mitalin.f.a.location.LocationFetcher;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.ui.component.address.info.AddressInfoComponent;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.ui.event.uistateevent.CountryCodeLoaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AddressViewModel extends BaseViewModel {

  /**
   * Static, so the value outlives any one view model and is shared by all instances. Null means no
   * address has been chosen yet.
   */
  static Address address = null;

  private Disposable getCountryCodeDisposable;

  private Disposable getMapAddressDisposable;

  private Disposable getCurrentLocationDisposable;

  public AddressViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * A stored address is kept in the static field and emitted as is. With none stored, the chain
   * emits a new Address whose address1 is the locale's display country and whose coordinates are
   * left unset. That country-only Address is not written to the static field.
   */
  private UseCase resolveAddress(Address address) throws Exception {
    if (address != null) {
      // Only a non-GPS address cancels the pending GPS lookup. A GPS address leaves the lookup
      // running.
      if(Boolean.FALSE.equals(address.isGps)) {
        DisposableUtils.dispose(getCurrentLocationDisposable);
      }
      AddressViewModel.address = address;
      return UseCase.of(address);
    }

    return createGetCountryCodeUseCase()
        .concatMap2(countryCode -> createSaveCountryCodeUseCase(countryCode))
        .concatMap2(
            locale -> {
              Address countryAddress = new Address();
              countryAddress.address1 = locale.getDisplayCountry();
              return UseCase.of(countryAddress);
            });
  }

  /**
   * Wraps the GPS fix in an Address labelled with locationTag and marked isGps, then saves it. The
   * chain emits whatever the save task emits.
   */
  private UseCase<Address> getCurrentLocation(String locationTag) {
    return createGetCurrentLocationByGPSUseCase()
        .map2(
            location -> {
              Address address = new Address();
              address.address1 = locationTag;
              address.lat = location.getLatitude();
              address.lon = location.getLongitude();
              address.isGps = true;
              return address;
            })
        .concatMap2(address -> createSaveMapAddressUseCase(address));
  }

  private void subscribeCurrentLocation(EventObservable eventObservable, UseCase<Address> currentLocationUseCase) {
    DisposableUtils.dispose(getCurrentLocationDisposable);
    // Success updates the static address and broadcasts through the static
    // EventObservable.emitAll. Errors go only to the eventObservable that was passed in.
    getCurrentLocationDisposable = currentLocationUseCase.subscribeWithError(
        address -> {
          AddressViewModel.address = address;
          EventObservable.emitAll(
              UiStateEvent.class, new AddressLoaded(address));
        },
        err ->
            eventObservable
                .emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(err)));
  }

  public DetectCountryTask createGetCountryCodeUseCase() {
    return NewInstanceProvider.create(
        DetectCountryTask.class, new DetectCountryTask(getApplication()));
  }

  public LocationFetcher createGetCurrentLocationByGPSUseCase() {
    return NewInstanceProvider.create(
        LocationFetcher.class, new LocationFetcher(getApplication()));
  }

  public GetMapAddressTask createGetMapAddressUseCase() {
    return NewInstanceProvider.create(GetMapAddressTask.class, new GetMapAddressTask());
  }

  public ChangeLocaleTask createSaveCountryCodeUseCase(String countryCode) {
    return NewInstanceProvider.create(ChangeLocaleTask.class, new ChangeLocaleTask(countryCode));
  }

  public SaveMapAddressTask createSaveMapAddressUseCase(Address address) {
    return NewInstanceProvider.create(SaveMapAddressTask.class, new SaveMapAddressTask(address));
  }

  public Address getAddress() {
    return address;
  }

  public void getCountryCode(EventObservable eventObservable) {
    DisposableUtils.dispose(getCountryCodeDisposable);

    // The disposable is captured in onSubscribe because the result of subscribeObserver is not
    // kept. The next call can cancel this one through that captured disposable.
    createGetCountryCodeUseCase()
        .subscribeObserver(
            new Observer<String>() {
              @Override
              public void onError(Throwable throwable) {
                eventObservable.emit(
                    UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(throwable));
              }

              @Override
              public void onSubscribe(Disposable disposable) {
                getCountryCodeDisposable = disposable;
              }

              @Override
              public void onNext(String countryCode) {
                // Country codes are emitted under AddressViewModel.class, while errors are emitted
                // under UiStateEvent.class.
                eventObservable.emit(AddressViewModel.class, new CountryCodeLoaded(countryCode));
              }

              @Override
              public void onComplete() {
              }
            });
  }

  /**
   * Returns false and does nothing when a non-GPS address is held. Otherwise it starts a GPS
   * lookup that replaces any running one and returns true, including when the held address itself
   * came from GPS.
   */
  public boolean getCurrentLocationIfNeeded(EventObservable eventObservable, String addTag) {
    Address address = AddressViewModel.address;
    boolean hasManualAddress = address != null && !address.isGps;
    if (hasManualAddress) {
      return false;
    }

    subscribeCurrentLocation(eventObservable, getCurrentLocation(addTag));
    return true;
  }

  public void getMapAddress(EventObservable eventObservable) {
    DisposableUtils.dispose(getMapAddressDisposable);

    // AddressInfoComponent receives Loading before the lookup is subscribed.
    eventObservable.emit(AddressInfoComponent.class, new Loading());
    // Each stored address emission goes through resolveAddress. The casts are needed because
    // resolveAddress returns a raw UseCase.
    getMapAddressDisposable = createGetMapAddressUseCase()
        .flatMapLast(address -> resolveAddress(address))
        .subscribeWithError(
            address ->
                eventObservable.emit(
                    UiStateEvent.class, new AddressLoaded((Address) address)),
            err ->
                eventObservable
                    .emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error((Throwable) err)));
  }

   public boolean hasAddress() {
     return address != null;
   }

   /**
    * With the field cleared, the next getCurrentLocationIfNeeded call starts a GPS lookup.
    */
   public void resetAddress() {
     address = null;
   }

  /**
   * A pending map load is disposed so it cannot replace the new address. A GPS address is only
   * stored in the field. A manual address also stops GPS, is saved, and is broadcast to all
   * observers.
   */
  public void saveNewAddress(Address newAddress) {
    DisposableUtils.dispose(getMapAddressDisposable);
    address = newAddress;
 
    if (!newAddress.isGps) {
      DisposableUtils.dispose(getCurrentLocationDisposable);
      createSaveMapAddressUseCase(newAddress).execute();
      EventObservable.emitAll(
          UiStateEvent.class, new AddressLoaded(newAddress));
    }
  }
}
