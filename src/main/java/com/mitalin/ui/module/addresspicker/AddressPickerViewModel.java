/*
 * Runs the picker's lookups as Rx subscriptions and reports every outcome on the caller's
 * EventObservable instead of returning it. Each kind of request keeps its own Disposable and
 * cancels the previous one before it starts, so only the newest request of that kind can still
 * emit. Autocomplete and text search share one slot, so either one cancels the other. Results are
 * keyed by the component that shows them, RecentAddressComponent or SuggestionAddressComponent,
 * while place details go out under this view model's own class.
 */
package com.mitalin.ui.module.addresspicker;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.f.a.location.CurrentLatLngFetcher;
import com.mitalin.f.a.location.LocationFetcher;
import com.mitalin.f.a.location.PlaceAutocompleteFetcher;
import com.mitalin.f.a.location.PlaceTextSearchFetcher;
import com.mitalin.f.a.location.RecentAddressFetcher;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.model.payload.SuggestionAutoCompletePayload;
import com.mitalin.model.payload.SuggestionTextSearchPayload;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.AddressComponentResponse;
import com.mitalin.snowflakes.hoverfly.services.Proxy.ProxyService;
import com.mitalin.ui.component.address.recent.RecentAddressComponent;
import com.mitalin.ui.component.address.suggestion.SuggestionAddressComponent;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.userinteractionevent.IntentOpenMaps;
import com.mitalin.ui.viewmodel.BaseViewModel;

import io.reactivex.disposables.Disposable;

/**
 * Address search for the picker: recent addresses, place autocomplete while typing, text search,
 * and the details of a chosen place, which open the map pinned at it.
 */
public class AddressPickerViewModel extends BaseViewModel {
  /**
   * Shared by getPlaceAutoComplete and getPlaceTextSearch; disposeSuggestions cancels whichever of
   * them is pending.
   */
  private Disposable suggestionsDisposable;
  private Disposable recentAddressDisposable;
  private Disposable placeDetailDisposable;
  /**
   * Read only by getPlaceTextSearch. It is false until the screen sets it, so text search runs
   * without a device location by default.
   */
  private boolean permissionLocationGranted;

  public AddressPickerViewModel(@NonNull Application application) {
    super(application);
  }

  public boolean isPermissionLocationGranted() {
    return permissionLocationGranted;
  }

  public void setPermissionLocationGranted(boolean permissionLocationGranted) {
    this.permissionLocationGranted = permissionLocationGranted;
  }

  public void disposeSuggestions() {
    DisposableUtils.dispose(suggestionsDisposable);
  }

  public void getRecentAddress(EventObservable eventObservable) {
    DisposableUtils.dispose(recentAddressDisposable);
    recentAddressDisposable = NewInstanceProvider.create(RecentAddressFetcher.class, new RecentAddressFetcher())
        .subscribeWithError(addresses -> eventObservable.emit(RecentAddressComponent.class, new Loaded<>(addresses)),
            error -> eventObservable.emit(RecentAddressComponent.class, new Error(error)));
  }

  public void getPlaceAutoComplete(EventObservable eventObservable, String query) {
    disposeSuggestions();
    // Loading goes out before the request starts, so the suggestion list is told of progress
    // before any Loaded or Error reaches it.
    eventObservable.emit(SuggestionAddressComponent.class, new Loading());
    // Autocomplete always gets a CurrentLatLngFetcher and does not check permissionLocationGranted
    // the way text search does.
    PlaceAutocompleteFetcher fetcher = NewInstanceProvider.create(PlaceAutocompleteFetcher.class,
        new PlaceAutocompleteFetcher(query, new CurrentLatLngFetcher(getApplication(), null)));
    // The query is stored in the payload next to the predictions, so the receiver knows which text
    // they answer.
    suggestionsDisposable = fetcher.subscribeWithError(
        response -> eventObservable.emit(SuggestionAddressComponent.class,
            new Loaded<>(new SuggestionAutoCompletePayload(response.predictions, query))),
        error -> eventObservable.emit(SuggestionAddressComponent.class, new Error(error)));
  }

  public void getPlaceTextSearch(EventObservable eventObservable, String query) {
    disposeSuggestions();
    eventObservable.emit(SuggestionAddressComponent.class, new Loading());
    // When the permission flag is false, the fetcher gets null instead of a LocationFetcher.
    PlaceTextSearchFetcher fetcher = NewInstanceProvider.create(PlaceTextSearchFetcher.class,
        new PlaceTextSearchFetcher(query, permissionLocationGranted ? new LocationFetcher(getApplication()) : null));
    suggestionsDisposable = fetcher.subscribeWithError(
        response -> eventObservable.emit(SuggestionAddressComponent.class,
            new Loaded<>(new SuggestionTextSearchPayload(response.results, query))),
        error -> eventObservable.emit(SuggestionAddressComponent.class, new Error(error)));
  }

  /**
   * Reads the place's coordinate and country (the short name of its "country" component) and
   * opens the map pinned at it, with the chosen row's text as the address line.
   */
  public void getPlaceDetail(EventObservable eventObservable, String placeId, String formatAddress) {
    // Choosing another place cancels the earlier detail request, so only the last choice opens the
    // map.
    DisposableUtils.dispose(placeDetailDisposable);
    String language = SharedPreferencesManager.getInstance().getLocale().getLanguage();
    // Only geometry and address components are requested, the two parts read below.
    placeDetailDisposable = ServiceLocator.get(ProxyService.class)
        .placeDetail(placeId, language, "geometry,address_component")
        .subscribe(response -> {
          Address address = new Address();
          address.address1 = formatAddress;
          address.lat = response.result.geometry.location.lat;
          address.lon = response.result.geometry.location.lng;
          // Each component whose types include country overwrites the code, so with two such
          // components the later one wins. With none, the address keeps whatever country code a
          // new Address has.
          for (AddressComponentResponse component : response.result.addressComponents) {
            if (component.types.contains("country")) {
              address.setCountryCode(component.shortName);
            }
          }
          // Both the map intent and the error go out under AddressPickerViewModel.class, so the
          // screen subscribed to that key handles them, not a component.
          eventObservable.emit(AddressPickerViewModel.class, new IntentOpenMaps(address));
        }, error -> eventObservable.emit(AddressPickerViewModel.class, new Error(error)));
  }
}
