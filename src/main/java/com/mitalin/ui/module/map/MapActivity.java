/*
 * Runs a map screen where the user picks a delivery location, and returns the chosen address to
 * the caller as a result Intent. MapComponent events (map ready, camera moved or settled, drag)
 * update the shared lat, lon, pinAddress and countryCode fields and slide the toolbar and buttons.
 * Pressing confirm either reuses the given address or reverse-geocodes the pin through
 * MapViewModel, and AddressLoaded opens a confirmation popup. Confirming that popup sets
 * isConfirmed and checks store coverage through StockLocationViewModel. The next AddressLoaded or
 * out-of-coverage event then finishes with a result or shows a coverage dialog.
 */
package com.mitalin.ui.module.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.fragments.RequestStoreDialogFragment;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.permission.LocationPermissionHelper;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.map.MapComponent;
import com.mitalin.ui.component.popup.PopupDialogComponent;
import com.mitalin.ui.event.uistateevent.AddressConfirmed;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.ui.event.uistateevent.CameraMoveLoaded;
import com.mitalin.ui.event.uistateevent.CameraPositionLoaded;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.MapLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentShowOutOfCoverage;
import com.mitalin.ui.event.userinteractionevent.OnDragReleased;
import com.mitalin.ui.event.userinteractionevent.OnDragged;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.popup.PopupAddressDialogFragmentRouter;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.ui.viewmodel.StockLocationViewModel;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.Objects;

public class MapActivity extends BaseActivity {

  private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 100;

  public static final String POPUP_ADDRESS_CONFIRMATION = "POPUP_ADDRESS_CONFIRMATION";
  public static final String NO_STORES_DIALOG_TAG = "NO_STORES_DIALOG_TAG";
  public static final String NOT_COVERAGE_DIALOG_TAG = "NOT_COVERAGE_DIALOG_TAG";

  /**
   * These start from the launching intent's extras, filled in by MapActivity_ExtrasBinding. lat,
   * lon, pinAddress and countryCode are then overwritten as the camera settles and addresses load.
   */
  Long stockLocationId;
  String stockLocationName;
  Boolean checkAvailabilityStore;
  String countryCode;
  Double lat;
  Double lon;
  String pinAddress;

  @BindView(R.id.ui_view_map_toolbar)
  public Toolbar toolbar;
  @BindView(R.id.ui_view_map_rl_button_container)
  RelativeLayout buttonContainer;
  @BindView(R.id.ui_view_map_app_bar_layout)
  AppBarLayout appBarLayout;
  @BindView(R.id.ui_view_map_fab_my_location)
  FloatingActionButton floatingActionButton;
  @BindView(R.id.ui_view_map_btn_confirm)
  Button buttonConfirm;
  @BindView(R.id.ui_view_map_pb_location_pin)
  CircularProgressBar progressBar;

  /**
   * Resolved lazily on first getValue and held in a non-final field, so a test can swap it before
   * checkGooglePlayServices runs.
   */
  @VisibleForTesting
  NullSafeUtils.LazyValue<GoogleApiAvailability> googleApiAvailability = new NullSafeUtils.LazyValue<>(
      GoogleApiAvailability::getInstance);
  @VisibleForTesting
  public GoogleMap map;
  /**
   * Set only by subscribeConfirmation. While true, camera positions are ignored, and an
   * AddressLoaded with a non-empty address finishes the activity instead of reopening the popup.
   */
  @VisibleForTesting
  public boolean isConfirmed = false;
  /**
   * Once a drag or the my-location button sets this, onClickConfirm stops reusing pinAddress and
   * reverse-geocodes the current pin.
   */
  @VisibleForTesting
  public boolean isDragged = false;
  /**
   * Both values go to trackSelectDeliveryLocation; refreshRegionMethod copies typeInteraction into
   * regionMethod.
   */
  @VisibleForTesting
  public String typeInteraction = "none";
  @VisibleForTesting
  public String regionMethod;

  MapViewModel mapViewModel;
  StockLocationViewModel stockLocationViewModel;

  /**
   * Needs both the id and a non-empty name, because the name is formatted into the out-of-coverage
   * message.
   */
  private boolean hasSpecificStore() {
    return stockLocationId != null && StringUtils.isNotEmpty(stockLocationName);
  }

  /**
   * Packs the address line, both coordinates and the country code into the result Intent used by
   * both finishing paths.
   */
  private Intent getAddressIntent(Address address) {
    Intent intent = new Intent();
    intent.putExtra("ICartConstant.EXTRAS.PIN_ADDRESS", address.address1);
    intent.putExtra("ICartConstant.KEYS.EXTRAS.LONGITUDE", address.lat);
    intent.putExtra("ICartConstant.KEYS.EXTRAS.LATITUDE", address.lon);
    intent.putExtra("ICartConstant.EXTRAS.MAP_COUNTRY_CODE", address.getCountryCode());
    return intent;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_map;
  }

  @Override
  protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    // View Model Init
    mapViewModel = ViewModelProviders.of(this).get(MapViewModel.class);
    stockLocationViewModel = ViewModelProviders.of(this).get(StockLocationViewModel.class);
  }

  @Override
  protected void onInitiateComponent() {
    // Registers MapComponent on the component_map view, so events emitted for MapComponent.class
    // reach the map, and the map's events reach the subscribers below.
    super.onInitiateComponent();
    // Component Init
    ComponentProviders.of(this).add(MapComponent.class, findViewById(R.id.component_map));
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Show Back Button in the toolbar
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayShowTitleEnabled(true);
    }

    // Maps must be initialized before CameraUpdateFactory is used in emitCameraUpdate.
    MapsInitializer.initialize(this);
    checkGooglePlayServices();

    // Raises the button container above the map view.
    ViewCompat.setElevation(buttonContainer, 30f);
  }

  @Override
  public void onDidResume() {
    super.onDidResume();
    SegmentTracker.trackCampaignSource();
    SegmentTracker.setScreen("map");
  }

  @Override
  public void onDidPause() {
    super.onDidPause();
    Fragment fragment = getSupportFragmentManager().findFragmentByTag("PERMISSION_DIALOG_TAG");
    if (fragment != null) {
      DialogFragment dialogFragment = (DialogFragment) fragment;
      dialogFragment.dismiss();
    }
  }

  @VisibleForTesting
  public void checkGooglePlayServices() {
    // Only errors the user can resolve get the system dialog; any other failure leaves the screen
    // running with no dialog.
    int resultCode = googleApiAvailability.getValue().isGooglePlayServicesAvailable(this);
    if (resultCode != ConnectionResult.SUCCESS) {
      if (googleApiAvailability.getValue().isUserResolvableError(resultCode)) {
        googleApiAvailability.getValue().getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
      }
    }
  }

  @OnClick(R.id.ui_view_map_fab_my_location)
  public void onMyLocationClick() {
    // If the permission check returns false, the click does nothing more; a later grant for code
    // 27 moves the camera through showPermissionAccepted.
    if (checkLocationPermission() && map != null) {
      isDragged = true;
      mapViewModel.moveCameraToMyLocation(getEventObservable());
      setTypeInteraction("auto-locate");
      refreshRegionMethod();
    }
  }

  @VisibleForTesting
  public boolean checkLocationPermission() {
    // 27 is the request code for the location permission
    LocationPermissionHelper locationPermissionHelper =
        LocationPermissionHelper.create(this);

    return locationPermissionHelper.requestPermissionIfNeeded(
        true,
        27
    );
  }

  public void showPermissionRejected() {
    Toast.makeText(this, R.string.maps_permission_rejected, Toast.LENGTH_SHORT).show();
  }

  @SuppressLint("MissingPermission")
  public void showPermissionAccepted() {
    mapViewModel.moveCameraToMyLocation(getEventObservable());
    if (map != null) {
      mapSetMyLocation();
    }
  }

  @OnClick(R.id.ui_view_map_btn_confirm)
  public void onClickConfirm() {
    showLoadingOnConfirmButton();
    // The given address is reused only while the pin hasn't moved. Otherwise the current
    // coordinates are reverse-geocoded, and the result comes back in subscribeAddress.
    if (StringUtils.isNotEmpty(pinAddress) && !isDragged) {
      showAddressConfirmation(pinAddress);
    } else if (lat != null && lon != null) {
      mapViewModel.fetchAddressbyLatLon(getEventObservable(), lat, lon);
    }
    // Cleared so the AddressLoaded from this lookup opens the confirmation popup rather than
    // finishing.
    isConfirmed = false;
  }

  public void mapSetPadding(int height) {
    // Bottom padding keeps the map's controls and camera centre above the button container.
    // Callers must make sure map is non-null first.
    map.setPadding(0, 0, 0, height);
  }

  public void mapSetMyLocation() {
    map.setMyLocationEnabled(true);
  }

  public void refreshRegionMethod() {
    regionMethod = typeInteraction;
  }

  public void setTypeInteraction(String typeInteraction) {
    this.typeInteraction = typeInteraction;
  }

  public void toolbarAnimateHide() {
    // ViewPropertyAnimator starts on its own; this slides the app bar up by its own height over
    // 180 ms.
    appBarLayout.animate()
        .translationY(-appBarLayout.getHeight())
        .setInterpolator(new LinearInterpolator())
        .setDuration(180);
  }

  public void toolbarAnimateShow() {
    appBarLayout.animate()
        .translationY(0)
        .setInterpolator(new LinearInterpolator())
        .setDuration(180);
  }

  public void buttonAnimateHide() {
    // The height is read before animating. For example, with a 200 px container, both views slide
    // down 200 px and the map padding drops to 0, so the map uses the full screen during the drag.
    int buttonHeight = buttonContainer.getHeight();

    if (map != null) {
      mapSetPadding(0);
    }

    buttonContainer.animate()
        .translationY(buttonHeight)
        .setInterpolator(new LinearInterpolator())
        .setDuration(180);

    floatingActionButton.animate()
        .translationY(buttonHeight)
        .setInterpolator(new LinearInterpolator())
        .setDuration(180);
  }

  public void buttonAnimateShow() {
    // Reverses buttonAnimateHide: translation goes back to 0 and the map padding is restored to
    // the container height, e.g. 200 px.
    int buttonHeight = buttonContainer.getHeight();

    if (map != null) {
      mapSetPadding(buttonHeight);
    }

    buttonContainer.animate()
        .translationY(0)
        .setInterpolator(new LinearInterpolator())
        .setDuration(180);

    floatingActionButton.animate()
        .translationY(0)
        .setInterpolator(new LinearInterpolator())
        .setDuration(180);
  }

  public void showViewsOnMapAfterDrag() {
    toolbarAnimateShow();
    buttonAnimateShow();
  }

  public void hideViewsOnMapDrag() {
    toolbarAnimateHide();
    buttonAnimateHide();
  }

  /**
   * The progress bar and the enabled state of the confirm button are toggled together to show a
   * lookup in progress.
   */
  public void hideLoadingOnConfirmButton() {
    buttonConfirm.setEnabled(true);
    progressBar.setVisibility(View.GONE);
  }

  public void showLoadingOnConfirmButton() {
    buttonConfirm.setEnabled(false);
    progressBar.setVisibility(View.VISIBLE);
  }

  public void showAddressConfirmation(String pinAddress) {
    // subscribeCameraPosition looks up this tag to ignore camera positions while the popup is
    // open.
    PopupAddressDialogFragmentRouter
        .newInstance(pinAddress)
        .create()
        .show(
            getSupportFragmentManager(),
            POPUP_ADDRESS_CONFIRMATION);
    hideLoadingOnConfirmButton();
  }

  public void emitCameraUpdate() {
    // Unboxes lat and lon, so both must be set; it asks MapComponent to centre on them at zoom 16.
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16);
    getEventObservable().emit(MapComponent.class,
        new Loaded<>(cameraUpdate));
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 36 is the request code of the resolution started in onError
    if (requestCode == 36 && resultCode == RESULT_OK) {
      mapViewModel.moveCameraToMyLocation(getEventObservable());
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 27) {
      // Android delivers empty results when the permission request is cancelled, so nothing is
      // shown.
      if (grantResults.length == 0) {
        return;
      }
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        showPermissionAccepted();
      } else {
        showPermissionRejected();
      }
    }
  }

  @Subscribe(keepAlive = true, value = UiStateEvent.class)
  @Override
  public void onError(Error error) {
    // A resolvable location-settings error launches the system resolution under code 36, and
    // success is handled in onActivityResult. If the resolution can't be sent, the error is
    // dropped; every other error goes to the base handler.
    Throwable throwable = error.getThrowable();
    if (throwable instanceof ResolvableApiException) {
      ResolvableApiException resolvable = (ResolvableApiException) throwable;
      try {
        resolvable.startResolutionForResult(this, 36);
      } catch (IntentSender.SendIntentException e) {
        return;
      }
    } else {
      super.onError(error);
    }
  }

  @Subscribe(UserInteractionEvent.class)
  public void subscribePopupSelected(OnPopupSelected popupSelected) {
    if (popupSelected.getPopupTag().equals("PERMISSION_DIALOG_TAG")) {
      LocationPermissionHelper locationPermissionHelper =
          LocationPermissionHelper.create(this);
      locationPermissionHelper.requestPermission(27);
    } else if (popupSelected.getPopupTag().equals(NO_STORES_DIALOG_TAG)) {
      if (popupSelected.getActionType().equals("primary")) {
        RequestStoreDialogFragment
            .newInstance(pinAddress, 0L, lat, lon, "", false)
            .show(
                getSupportFragmentManager(),
                RequestStoreDialogFragment.class.getSimpleName());
      }
    }
    hideLoadingOnConfirmButton();
  }

  @Subscribe(keepAlive = true, value = UiStateEvent.class)
  public void subscribeAddress(AddressLoaded addressLoaded) {
    // The old coordinates are kept so a new lookup is made only when the loaded address moves the
    // pin.
    Double previousLat = lat;
    Double previousLon = lon;
    lat = addressLoaded.getData().lat;
    lon = addressLoaded.getData().lon;
    pinAddress = addressLoaded.getData().address1;
    countryCode = addressLoaded.getData().getCountryCode();
    // Example: the user confirms the popup, subscribeConfirmation sets isConfirmed, and with
    // checkAvailabilityStore FALSE it calls this method directly, so the result is set and the
    // activity finishes.
    if (StringUtils.isNotEmpty(pinAddress)) {
      if (isConfirmed) {
        setResult(RESULT_OK, getAddressIntent(addressLoaded.getData()));
        finish();
      } else {
        showAddressConfirmation(pinAddress);
      }
    } else {
      if (!Objects.equals(previousLat, lat) || !Objects.equals(previousLon, lon)) {
        mapViewModel.fetchAddressbyLatLon(
            getEventObservable(), lat, lon);
      }
      // A new reverse-geocode is requested only when the loaded coordinates differ from the
      // previous ones, and the result comes back to this method.
      isConfirmed = false;
    }
    hideLoadingOnConfirmButton();
  }

  @Subscribe(value = StockLocationViewModel.class)
  public void subscribeOutsideArea(IntentShowOutOfCoverage showOutOfCoverage) {
    isConfirmed = false;
    hideLoadingOnConfirmButton();
    if (hasSpecificStore()) {
      PopupDialogFragmentRouter popupDialogFragmentRouter =
          new PopupDialogFragmentRouter(
              R.drawable.out_cvrg,
              getString(R.string.sadly_the_address_is_not_in_the_coverage_area_of_this_store,
                  stockLocationName),
              getString(R.string.not_in_coverage_area),
              getString(R.string.change_location));
      popupDialogFragmentRouter.putIsHtmlContent(true);
      popupDialogFragmentRouter.putCloseAble(false);
      popupDialogFragmentRouter.create()
          .show(getSupportFragmentManager(), NOT_COVERAGE_DIALOG_TAG);
      SegmentTracker.trackSpecialsClicked();
    } else {
      Intent intent = getAddressIntent(showOutOfCoverage.getAddress());
      intent.putExtra("ICartConstant.EXTRAS.OUT_OF_COVERAGE", true);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  @Subscribe(PopupDialogComponent.class)
  public void subscribeConfirmation(AddressConfirmed addressConfirmed) {
    showLoadingOnConfirmButton();
    Address address = new Address();
    address.lat = lat;
    address.lon = lon;
    address.address1 = pinAddress;
    address.setCountryCode(countryCode);
    isConfirmed = true;

    if (Boolean.FALSE.equals(checkAvailabilityStore)) {
      subscribeAddress(new AddressLoaded(address));
    } else if (hasSpecificStore()) {
      stockLocationViewModel.checkStoreAvailability(
          getEventObservable(), address, stockLocationId);
    } else {
      stockLocationViewModel.checkStoreAvailability(getEventObservable(), address);
    }
    trackSelectDeliveryLocation();
  }

  @Subscribe(MapComponent.class)
  public void subscribeCameraMoved(CameraMoveLoaded cameraMoveLoaded) {
    // Confirm is disabled while the camera moves and re-enabled when a position settles.
    buttonConfirm.setEnabled(false);
  }

  @Subscribe(MapComponent.class)
  public void subscribeCameraPosition(CameraPositionLoaded cameraPositionLoaded) {
    // Camera positions are ignored while the confirmation popup is open or after confirming, so
    // the confirmed coordinates aren't overwritten and confirm stays disabled.
    if (getSupportFragmentManager()
        .findFragmentByTag(POPUP_ADDRESS_CONFIRMATION) == null && !isConfirmed) {
      CameraPosition cameraPosition = cameraPositionLoaded.getData();
      lat = cameraPosition.target.latitude;
      lon = cameraPosition.target.longitude;
      buttonConfirm.setEnabled(true);
    }
  }

  @Subscribe(MapComponent.class)
  public void subscribeOnDragged(OnDragged onDragged) {
    hideViewsOnMapDrag();
    setTypeInteraction("map");
    refreshRegionMethod();
    isDragged = true;
  }

  @Subscribe(MapComponent.class)
  public void subscribeOnDragReleased(OnDragReleased onDragReleased) {
    showViewsOnMapAfterDrag();
  }

  @Subscribe(MapComponent.class)
  public void subscribeOnMapReady(MapLoaded mapLoaded) {
    map = mapLoaded.getData();
    mapSetPadding(buttonContainer.getHeight());
    if (StringUtils.isNotEmpty(pinAddress)) {
      showAddressConfirmation(pinAddress);
      emitCameraUpdate();
      setTypeInteraction("enter address");
      refreshRegionMethod();
      SegmentTracker.trackFlagEvent(pinAddress, false);
    } else if (checkLocationPermission()) {
      mapSetMyLocation();
      mapViewModel.moveCameraToMyLocation(getEventObservable());
    } else {
      mapViewModel.setCameraDefaultPosition(getEventObservable());
    }
  }

  @VisibleForTesting
  public void trackSelectDeliveryLocation() {
    SegmentTracker.trackOrderReference(typeInteraction, regionMethod);
  }
}
