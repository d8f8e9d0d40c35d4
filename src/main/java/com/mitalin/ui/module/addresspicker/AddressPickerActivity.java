/*
 * Lets the user choose a delivery address from typed place suggestions, recent addresses, the
 * device's current location or a map screen, and hands the result back to its caller through
 * setResult and finish. Child components and view models post events, and the @Subscribe methods
 * react to them; view model calls send their results back through getEventObservable. The flag
 * fields, filled from extras, decide which components are registered and which rows are shown. The
 * current-location path spans several calls: the click, the permission result, AddressLoaded and
 * the store-availability check, all linked through shared flags.
 */
package com.mitalin.ui.module.addresspicker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProvider;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.SearchSuggestionPayload;
import com.mitalin.model.payload.SuggestionAutoCompletePayload;
import com.mitalin.model.payload.SuggestionTextSearchPayload;
import com.mitalin.permission.LocationPermissionHelper;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.address.input.InputAddressComponent;
import com.mitalin.ui.component.address.recent.RecentAddressComponent;
import com.mitalin.ui.component.address.suggestion.SuggestionAddressComponent;
import com.mitalin.ui.component.address.suggestion.list.SuggestionAddressListItem;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenMaps;
import com.mitalin.ui.event.userinteractionevent.IntentShowOutOfCoverage;
import com.mitalin.ui.event.userinteractionevent.IntentShowTextSearch;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.event.userinteractionevent.OnTyping;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.map.MapActivityRouter;
import com.mitalin.ui.module.outofcoverage.OutOfCoverageActivityRouter;
import com.mitalin.ui.viewmodel.AddressViewModel;
import com.mitalin.ui.viewmodel.StockLocationViewModel;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public class AddressPickerActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.component_current_location) View componentCurrentLocation;

  @VisibleForTesting AddressPickerViewModel addressPickerViewModel;
  @VisibleForTesting AddressViewModel addressViewModel;
  @VisibleForTesting StockLocationViewModel stockLocationViewModel;

  /**
   * Stock location id, stock location name and checkAvailabilityStore are only passed on to the
   * map router, and each one is applied only when it is non-null.
   */
  Long stockLocationId;
  String stockLocationName;
  Boolean checkAvailabilityStore;
  /**
   * Defaults to true, so the recent list appears unless the caller passes false. It is read in
   * both onInitiateComponent and onDidCreate, which keeps component registration and data loading
   * in step.
   */
  Boolean showRecentAddress = true;
  Boolean showCurrentLocation = false;
  /**
   * Set when the current-location row was tapped before permission was granted, so a later grant
   * can resume that tap. The extras binding saves it across instance state.
   */
  Boolean onRequestCurrentLocation;
  /**
   * Routes the next AddressLoaded event to a store-availability check instead of finishing with a
   * current-location result.
   */
  boolean isCheckingStoreForCurrentLocation = false;

  @Override protected int getLayoutResId() {
    return R.layout.activity_address_picker;
  }

  @Override protected void onInitiateViewModel() {
    super.onInitiateViewModel();

    addressPickerViewModel = getViewModelProvider().get(AddressPickerViewModel.class);
    addressViewModel = getViewModelProvider().get(AddressViewModel.class);
    stockLocationViewModel = getViewModelProvider().get(StockLocationViewModel.class);
  }

  @Override protected void onInitiateActionBar(ActionBar actionBar) {
    super.onInitiateActionBar(actionBar);

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
  }

  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();

    ComponentProvider componentProvider = ComponentProviders.of(this);
    componentProvider
        .add(InputAddressComponent.class, findViewById(R.id.component_input_address))
        .add(SuggestionAddressComponent.class, findViewById(R.id.component_suggestion_address));

    // Only Boolean.TRUE registers the recent component; a null flag counts as false.
    if (Boolean.TRUE.equals(showRecentAddress)) {
      componentProvider.add(RecentAddressComponent.class, findViewById(R.id.component_recent_address));
    }
  }

  @Override public void onDidCreate() {
    super.onDidCreate();

    if (Boolean.TRUE.equals(showRecentAddress)) {
      addressPickerViewModel.getRecentAddress(getEventObservable());
    }

    // A null flag also hides the row, because only Boolean.TRUE shows it.
    componentCurrentLocation.setVisibility(Boolean.TRUE.equals(showCurrentLocation) ? View.VISIBLE : View.GONE);

    showKeyBoard();
  }

  @Override public void onDidResume() {
    super.onResume();

    SegmentTracker.trackCartExit();
  }

  @Override public void onDidPause() {
    super.onDidPause();

    // Dismisses the permission dialog when the screen pauses, so it is not left open over another
    // screen.
    DialogFragment permissionFragmentDialog =
        (DialogFragment) getSupportFragmentManager().findFragmentByTag("PERMISSION_DIALOG_TAG");

    if (permissionFragmentDialog != null) {
      permissionFragmentDialog.dismiss();
    }
  }

  @Subscribe(SuggestionAddressComponent.class)
  public void onLoadedSuggestionAddress(Loaded<SearchSuggestionPayload> loadedEvent) {

    SearchSuggestionPayload searchSuggestionPayload = loadedEvent.getData();
    // The two payload kinds are reported to different tracking events. Any other payload type is
    // not tracked.
    if (searchSuggestionPayload instanceof SuggestionAutoCompletePayload) {
      SegmentTracker.trackCountEvent(searchSuggestionPayload.getQuery(), searchSuggestionPayload.getItems().size());
    } else if (searchSuggestionPayload instanceof SuggestionTextSearchPayload) {
      SegmentTracker.trackSizedEvent(searchSuggestionPayload.getQuery(), searchSuggestionPayload.getItems().size());
    }
  }

  @Subscribe({ SuggestionAddressComponent.class, AddressPickerViewModel.class })
  public void intentOpenMaps(IntentOpenMaps intentOpenMaps) {

    // Resets the lazily built router before use. Both the address branch and the fallback read it
    // through getValue.
    mapActivityRouter.reset();

    // The fallback argument is evaluated eagerly, before mapOrDefault runs. With a null address
    // the plain router is used; otherwise lat, lon, pin address and country code are put on that
    // same router instance.
    Intent intent = NullSafeUtils.mapOrDefault(intentOpenMaps.getAddress(), address -> {

      return createRouterForAddress(address);
    }, mapActivityRouter.getValue()).create(this);

    // Request code 20 is the one onActivityResult matches for map screen results.
    startActivityForResult(intent, 20);
  }

  @Subscribe(SuggestionAddressComponent.class)
  public void intentShowTextSearch(IntentShowTextSearch intentShowTextSearch) {

    addressPickerViewModel.getPlaceTextSearch(getEventObservable(), intentShowTextSearch.getQuery());
  }

  @Subscribe(SuggestionAddressComponent.class)
  public void onSelectSuggestionAddress(OnSelectItem<SuggestionAddressListItem> selectSuggestionAddress) {

    // For example, primary "12 Main St" and secondary "Springfield" give "12 Main St,
    // Springfield".
    String formatAddress = selectSuggestionAddress.getItem().getPrimary() + ", " + selectSuggestionAddress.getItem()
        .getSecondary();
    addressPickerViewModel.getPlaceDetail(getEventObservable(), selectSuggestionAddress.getItem().getPlaceId(),
        formatAddress);
  }

  @Subscribe(RecentAddressComponent.class)
  public void onSelectRecentAddress(OnSelectItem<Address> itemOnSelectItem) {
    SegmentTracker.trackOrderReference("recent address", "recent address");
    Address address = itemOnSelectItem.getItem();
    // A recent address skips the map screen and is returned to the caller at once with RESULT_OK.
    Intent intent = new Intent();
    intent.putExtra("ICartConstant.EXTRAS.PIN_ADDRESS", address.address1);
    intent.putExtra("ICartConstant.KEYS.EXTRAS.LONGITUDE", address.lat);
    intent.putExtra("ICartConstant.KEYS.EXTRAS.LATITUDE", address.lon);
    intent.putExtra("ICartConstant.EXTRAS.ADDRESS_ID", address.remoteId);
    intent.putExtra("ICartConstant.EXTRAS.MAP_COUNTRY_CODE", address.getCountryCode());
    setResult(RESULT_OK, intent);
    finish();
  }

  @Subscribe(InputAddressComponent.class)
  public void onTyping(OnTyping onTyping) {

    // When StringUtils.isEmpty holds for the typed text, pending suggestions are dropped and no new query starts.
    if (StringUtils.isEmpty(onTyping.getText())) {
      addressPickerViewModel.disposeSuggestions();
    } else {
      addressPickerViewModel.getPlaceAutoComplete(getEventObservable(), onTyping.getText());
    }
  }

  @OnClick(R.id.component_current_location)
  public void clickCurrentLocation() {

    SegmentTracker.trackOrderReference(getString(R.string.current_location), getString(R.string.current_location));

    // The helper's return value is stored as the granted state. Request code 27 is the one
    // onRequestPermissionsResult checks.
    addressPickerViewModel.setPermissionLocationGranted(
        LocationPermissionHelper.create(this).requestPermissionIfNeeded(true, 27));

    if (addressPickerViewModel.isPermissionLocationGranted()) {

      addressViewModel.resetAddress();

      addressViewModel.getCurrentLocationIfNeeded(getEventObservable(), getString(R.string.current_location));

      // This flag makes the AddressLoaded that follows a current-location fetch run the store
      // check.
      isCheckingStoreForCurrentLocation = true;

      return;
    }

    // Without permission, remember the tap so onRequestPermissionsResult can call this method
    // again after a grant.
    onRequestCurrentLocation = true;
  }

  @OnClick(R.id.component_select_via_map)
  public void intentOpenMapsScreen() {

    mapActivityRouter.reset();

    Intent intent = mapActivityRouter.getValue().create(this);

    startActivityForResult(intent, 20);
  }

  @Subscribe(StockLocationViewModel.class)
  public void subscribeOutsideArea(IntentShowOutOfCoverage intentShowOutOfCoverage) {
    // Converts the address to a parcel for the out-of-coverage screen, started with request code
    // 37.
    Intent intent =
        new OutOfCoverageActivityRouter(intentShowOutOfCoverage.getAddress().toParcel()).create(this);
    startActivityForResult(intent, 37);
  }

  @Subscribe(UiStateEvent.class)
  public void subscribeAddressLoaded(AddressLoaded addressLoaded) {
    // The flag is consumed once. Any other AddressLoaded finishes with only the current-location
    // label and a current-location marker, without coordinates.
    if (isCheckingStoreForCurrentLocation) {
      stockLocationViewModel.checkStoreAvailability(getEventObservable(), addressLoaded.getData());
      isCheckingStoreForCurrentLocation = false;
    } else {
      Intent intent = new Intent();
      intent.putExtra("ICartConstant.EXTRAS.PIN_ADDRESS", getString(R.string.current_location));
      intent.putExtra("ICartConstant.KEYS.EXTRAS.IS_CURRENT_LOCATION", true);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only successful map screen results are handled; a cancelled map screen leaves the picker
    // open.
    if (requestCode == 20 && resultCode == RESULT_OK) {

      // Rebuilds an Address from the returned extras, where missing coordinates default to 0. It
      // then takes the same path as an out-of-coverage event from the view model.
      if (data != null && data.getBooleanExtra("ICartConstant.EXTRAS.OUT_OF_COVERAGE", false)) {

        Address address = new Address();
        address.address1 = data.getStringExtra("ICartConstant.EXTRAS.PIN_ADDRESS");
        address.lat = data.getDoubleExtra("ICartConstant.KEYS.EXTRAS.LONGITUDE", 0);
        address.lon = data.getDoubleExtra("ICartConstant.KEYS.EXTRAS.LATITUDE", 0);
        address.setCountryCode(data.getStringExtra("ICartConstant.EXTRAS.MAP_COUNTRY_CODE"));

        subscribeOutsideArea(new IntentShowOutOfCoverage(address));

      } else {
        // Otherwise the map screen's extras are forwarded to the caller unchanged.
        setResult(RESULT_OK, data);
        finish();
      }
    }
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  public void showKeyBoard() {
    //Show Keyboard
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
  }

  public void hideKeyBoard() {
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }

  @Subscribe(UserInteractionEvent.class)
  public void onPopupSelected(OnPopupSelected onPopupSelected) {
    // Only a popup carrying the permission dialog tag triggers a direct permission request.
    if (onPopupSelected.getPopupTag().equals("PERMISSION_DIALOG_TAG")) {
      LocationPermissionHelper.create(this).requestPermission(27);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == 27) {
      // An empty result array means the request was interrupted, so nothing is tracked.
      if (grantResults.length == 0) {
        onRequestCurrentLocation = false;
      } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        SegmentTracker.trackOptIn(true);
        addressPickerViewModel.setPermissionLocationGranted(true);
        // Re-runs the pending tap, which now sees the permission as granted and starts the
        // location fetch.
        if (Boolean.TRUE.equals(onRequestCurrentLocation)) {
          clickCurrentLocation();
          hideKeyBoard();
        }
      } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
        SegmentTracker.trackOptIn(false);
      }
      // Every result for request code 27 clears the pending tap, whether granted, denied or empty.
      onRequestCurrentLocation = false;
    }
  }

  /**
   * The router is built on the first getValue call, with stock location values applied.
   */
  NullSafeUtils.LazyValue<MapActivityRouter> mapActivityRouter = new NullSafeUtils.LazyValue<>(() -> createMapActivityRouter());

  private MapActivityRouter createMapActivityRouter(){
    // consumeIfPresent applies the stock fields to the new router, and its return value is used as
    // the router.
    return NullSafeUtils.consumeIfPresent(MapActivityRouter.newInstance(), address -> {
      applyStockLocationToRouter(address);
    });
  }

  private MapActivityRouter createRouterForAddress(Address address){
    mapActivityRouter.getValue().putLat(address.lat);
    mapActivityRouter.getValue().putLon(address.lon);
    mapActivityRouter.getValue().putPinAddress(address.address1);
    mapActivityRouter.getValue().putCountryCode(address.getCountryCode());
    return mapActivityRouter.getValue();
  }

  /**
   * Each extra is put only when its field is non-null, so absent values never reach the map
   * screen.
   */
  private void applyStockLocationToRouter(MapActivityRouter mapActivityRouter){
    NullSafeUtils.consumeIfPresent(stockLocationId, mapActivityRouter::putStockLocationId);
    NullSafeUtils.consumeIfPresent(stockLocationName, mapActivityRouter::putStockLocationName);
    NullSafeUtils.consumeIfPresent(checkAvailabilityStore, mapActivityRouter::putCheckAvailabilityStore);
  }
}
