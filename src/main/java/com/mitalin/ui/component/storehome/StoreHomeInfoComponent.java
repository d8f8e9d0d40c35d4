/*
 * Drives the store home header from several event streams. The selected stock location sets the
 * name, the images and the store-front image; fleet utilization events drive the empty-slot banner
 * and its shimmer; the location list decides whether the "see all" link shows. isSlotAvailable
 * links these handlers: it is true until a fleet result overwrites it, and after an unavailable
 * result a later stock location event shows no store-front image.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.FleetUtilizationAvailabilityLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.util2.ApptimizeHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StoreHomeInfoComponent extends BaseComponent<StoreHomeInfoUiView> {
  public boolean isSlotAvailable = true;

  ApptimizeHelper.FeatureFlag storeInfoFrontImageFlag =
      ApptimizeHelper.FeatureFlag.HFS_STOCKLOCATION_STORE_FRONT_IMAGE;

  public StoreHomeInfoComponent(@NonNull View view, @NonNull LifecycleOwner owner) {
    super(view, owner);
  }

  @Subscribe(StoreHomeInfoComponent.class)
  public void subscribeFleetUtilizationAvailability(
      FleetUtilizationAvailabilityLoaded fleetUtilizationAvailabilityLoaded) {

    // The shimmer started by subscribeLoadingFleetUtilizationAvailability is stopped whatever the
    // result. When slots are available, the banner stays as the loading step left it.
    getUiView().hideLoadingEmptySlotBanner();
    isSlotAvailable = fleetUtilizationAvailabilityLoaded.getData().isFleetUtilizationAvailability;
    if (!isSlotAvailable) {
      getUiView()
          .showEmptySlotBanner(fleetUtilizationAvailabilityLoaded.getData().daysCount);
    }
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void subscribeLoaded(StockLocationLoaded stockLocationLoaded) {
    StockLocation stockLocation = stockLocationLoaded.getData();

    String bgImageUrl = "";

    // The background URL is largeUrl when that is non-empty, else mediumUrl, else the empty
    // string. For example, a blank largeUrl with mediumUrl set yields mediumUrl.
    if (stockLocation.supplier != null && stockLocation.supplier.backgroundSquarePhoto
      != null) {
      if (StringUtils.isNotEmpty(stockLocationLoaded.getData().supplier.backgroundSquarePhoto.largeUrl)) {
        bgImageUrl = stockLocationLoaded.getData().supplier.backgroundSquarePhoto.largeUrl;
      } else if (StringUtils.isNotEmpty(stockLocation.supplier.backgroundSquarePhoto.mediumUrl)) {
        bgImageUrl = stockLocation.supplier.backgroundSquarePhoto.mediumUrl;
      }
    }

    // The thumbnail prefers the supplier's squarePhoto and falls back to the location's own photo
    // thumbnail.
    String thumbnailImageUrl =
        stockLocation.supplier != null && StringUtils.isNotEmpty(stockLocation.supplier.squarePhoto)
          ? stockLocation.supplier.squarePhoto
          : stockLocation.photo.thumbnailUrl;

    // The location's own front image needs the feature flag, while the supplier's image is tried
    // without it.
    if (storeInfoFrontImageFlag.isEnabled()
        && StringUtils.isNotEmpty(stockLocation.storeInfoFrontImage)
        && isSlotAvailable) {

      getUiView().showStoreInfoFrontImage(stockLocation.storeInfoFrontImage);
    } else if (stockLocation.supplier != null
        && StringUtils.isNotEmpty(stockLocation.supplier.storeInfoFrontImage)
        && isSlotAvailable) {
      getUiView().showStoreInfoFrontImage(stockLocation.supplier.storeInfoFrontImage);
    } else {
      getUiView().hideStoreInfoFrontImage();
    }

    getUiView().setImageStockLocation(bgImageUrl, thumbnailImageUrl);

    getUiView().setStockLocationName(stockLocation.name);

    getUiView().show();
  }

  @Subscribe(StoreHomeInfoComponent.class)
  public void subscribeLoadingFleetUtilizationAvailability(Loading loading) {
    getUiView().showLoadingEmptySlotBanner();
  }

  @Subscribe(StoreHomeInfoComponent.class)
  public void subscribeOnErrorStockLocationList(com.mitalin.ui.event.uistateevent.Error error) {
    // A message equal to "empty_slot_banner_error", in any letter case, marks a fleet utilization
    // failure and only stops the banner shimmer. Any other error, including one with a null or
    // empty message, hides the "see all" link instead.
    if (StringUtils.isNotEmpty(error.getThrowable().getMessage())
          && error.getThrowable().getMessage().equalsIgnoreCase("empty_slot_banner_error")) {
      getUiView().hideLoadingEmptySlotBanner();
    } else {
      getUiView().hideListStockLocation();
    }
  }

  @Subscribe(StoreHomeInfoComponent.class)
  public void subscribeStockLocationList(Loaded<List<StockLocation>> listLoaded) {
    // The link appears only for two or more locations. With one location or none, the view is left
    // unchanged.
    if (listLoaded.getData().size() > 1) {
      getUiView().setListStockLocation(listLoaded.getData().size());
    }
  }

  @NonNull
  @Override
  public StoreHomeInfoUiView onCreateView(View view, EventObservable eventObservable) {
    return new StoreHomeInfoUiView(view, eventObservable);
  }
}
