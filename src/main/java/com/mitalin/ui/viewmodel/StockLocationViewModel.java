/*
 * Lets a screen check whether an address is served, load the cached current stock location, find a
 * nearby stock location for a supplier and switch the app to a chosen one. Every outcome is
 * reported as an event on the EventObservable passed into the call. The nearby switch runs as a
 * chain: the map address task yields an address, and its coordinates feed
 * fetchStockLocationByLatLongSupplierId. applyStoreSourceAndSwitch then stamps the loaded location
 * with its source fields, and switchToStockLocation either saves it or emits an intent asking to
 * confirm or to log in. Each repeatable request keeps its own Disposable field.
 */
package com.mitalin.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mitalin.location.GetMapAddressTask;
import com.mitalin.stocklocation.CachedStockLocation;
import com.mitalin.domain.usecase.stocklocation.NearbyStockLocationLoader;
import com.mitalin.stocklocation.StockLocationExists;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAuthenticationScreen;
import com.mitalin.ui.event.userinteractionevent.IntentOpenChangeStoreDialog;
import com.mitalin.ui.event.userinteractionevent.IntentShowOutOfCoverage;
import com.mitalin.ui.event.userinteractionevent.OnSwitchStockLocationSuccess;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class StockLocationViewModel extends BaseViewModel {
    @VisibleForTesting
    String screenName = "";

    /**
     * Handles of the latest request of each kind; each is handed to DisposableUtils.dispose before
     * a new request replaces it, so the field only refers to the newest request.
     */
    private Disposable currentStockLocationDisposable;
    private Disposable getStoreAvailabilityDisposable;
    private Disposable nearbyStockLocationDisposable;

    public StockLocationViewModel(@NonNull Application application) {
        super(application);
    }

    public StockLocationExists createGetStoreAvailabilityUseCase(Address address, @Nullable Long supplierId) {
        return NewInstanceProvider.create(StockLocationExists.class, new StockLocationExists(address, supplierId));
    }

    public void checkStoreAvailability(EventObservable eventObservable, Address address) {
        checkStoreAvailability(eventObservable, address, null);
    }

    /**
     * A true result emits AddressLoaded on the UiStateEvent channel, while false emits
     * IntentShowOutOfCoverage on this class's channel, so listeners for loaded addresses and for
     * coverage gaps subscribe to different keys. Errors go to UiStateEvent. The two-argument
     * overload passes a null supplierId.
     */
    public void checkStoreAvailability(final EventObservable eventObservable, final Address address, @Nullable Long supplierId) {
        DisposableUtils.dispose(getStoreAvailabilityDisposable);
        getStoreAvailabilityDisposable = createGetStoreAvailabilityUseCase(address, supplierId).subscribeWithError(result -> {
            if (result) {
                eventObservable.emit(UiStateEvent.class, new AddressLoaded(address));
            } else {
                eventObservable.emit(StockLocationViewModel.class, new IntentShowOutOfCoverage(address));
            }
        }, error -> eventObservable.emit(UiStateEvent.class, new Error(error)));
    }

    public CachedStockLocation createGetCurrentStockLocationUseCase() {
        return NewInstanceProvider.create(CachedStockLocation.class, new CachedStockLocation());
    }

    @VisibleForTesting
    GetMapAddressTask createGetMapAddressUseCase() {
        return NewInstanceProvider.create(GetMapAddressTask.class, new GetMapAddressTask());
    }

    public void fetchCurrentStockLocation(final EventObservable eventObservable) {
        DisposableUtils.dispose(currentStockLocationDisposable);
        // The result of subscribeObserver is not stored; the Disposable is captured in onSubscribe
        // instead, so the next call to this method can dispose it.
        createGetCurrentStockLocationUseCase().subscribeObserver(new Observer<StockLocation>() {
            @Override
            public void onSubscribe(Disposable d) {
                StockLocationViewModel.this.currentStockLocationDisposable = d;
            }

            @Override
            public void onNext(StockLocation stockLocation) {
                eventObservable.emit(StockLocationViewModel.class, new StockLocationLoaded(stockLocation));
            }

            @Override
            public void onError(Throwable e) {
                eventObservable.emit(StockLocationViewModel.class, new Error(e));
            }

            // Completion needs no event; only values and errors are reported.
            @Override
            public void onComplete() {

            }
        });
    }

    @VisibleForTesting
    NearbyStockLocationLoader createGetNearbyStockLocationBySupplierUseCase(double lat, double lon, Long supplierId, Boolean deliveryInfo, User currentUser) {
        NearbyStockLocationLoader nearbyStockLocationLoader = new NearbyStockLocationLoader(lat, lon, supplierId, deliveryInfo, currentUser);
        return NewInstanceProvider.create(NearbyStockLocationLoader.class, nearbyStockLocationLoader);
    }

    /**
     * The three source arguments play no part in the lookup. They are copied onto the returned
     * StockLocation before switching, so the tracking in saveStore records where the switch came
     * from. Errors go to this class's channel.
     */
    public void fetchStockLocationByLatLongSupplierId(EventObservable eventObservable, double lat, double lon, Long supplierId, Boolean deliveryInfo, String sourceSection, String storeType, Boolean storeInfoSection, User currentUser) {
        DisposableUtils.dispose(nearbyStockLocationDisposable);
        nearbyStockLocationDisposable = createGetNearbyStockLocationBySupplierUseCase(lat, lon, supplierId, deliveryInfo, currentUser).subscribeWithError(stockLocation -> {
            applyStoreSourceAndSwitch(sourceSection, storeType, storeInfoSection, eventObservable, stockLocation);
        }, error -> eventObservable.emit(StockLocationViewModel.class, new Error(error)));
    }

    public void switchToNearbyStockLocationWithSupplierId(EventObservable eventObservable, Long supplierId, String sourceSection, String storeType, Boolean storeInfoSection, User currentUser) {
        // supplierId is unboxed for this comparison, so it must be non-null; a supplier id of 0
        // returns without loading an address or switching.
        if (supplierId == 0) return;

        createGetMapAddressUseCase().subscribeNext(address -> {
            switchToNearbyStockLocationAtAddress(eventObservable, supplierId, sourceSection, storeType, storeInfoSection, currentUser, address);
        });
    }

    /**
     * Always asks the nearby lookup with deliveryInfo set to false, using the coordinates of the
     * address.
     */
    private void switchToNearbyStockLocationAtAddress(EventObservable eventObservable, Long supplierId, String sourceSection, String storeType, Boolean storeInfoSection, User currentUser, Address address) throws Exception {
        fetchStockLocationByLatLongSupplierId(eventObservable, address.lat, address.lon, supplierId, false, sourceSection, storeType, storeInfoSection, currentUser);
    }

    /**
     * Mutates the loaded object in place before handing it on, so the saved and tracked location
     * carries the caller's section, store type and info flag.
     */
    private void applyStoreSourceAndSwitch(String sourceSection, String storeType, Boolean storeInfoSection, EventObservable eventObservable, StockLocation stockLocation) throws Exception {
        stockLocation.sourceSection = sourceSection;
        stockLocation.storeType = storeType;
        stockLocation.storeInfoSection = storeInfoSection;
        switchToStockLocation(eventObservable, stockLocation);
    }

    public void switchToStockLocation(EventObservable eventObservable, StockLocation stockLocation) {
        // Worked case: an open order with items, a different store id and hasOrderAt false fails
        // the left group. A logged-in user then gets IntentOpenChangeStoreDialog and a guest gets
        // IntentOpenAuthenticationScreen. An empty cart still prompts when the editing cart for
        // the current order number reports a cart in progress.
        Order order = getApplication().getActiveOrder();
        //Save directly when there is no open order or its cart is empty, the store is the current one, or the cart can be kept, and no cart update is pending. Otherwise ask first.
        if ((order == null || order.isEmptyCart()
                //Same store (id)
                || getApplication().getStockLocationId()==stockLocation.remoteId
                //Cart items can be kept in the new store
                || getApplication().hasOrderAt(stockLocation))
                && !getApplication().getEditingCart(getApplication().getOrderNumber()).isCartInProgress()
        ) {
            saveStore(eventObservable, stockLocation);
        }
        else if (getApplication().isUserLoggedIn()) {
            eventObservable.emit(StockLocationViewModel.class, new IntentOpenChangeStoreDialog(stockLocation));
        } else {
            eventObservable.emit(StockLocationViewModel.class, new IntentOpenAuthenticationScreen(stockLocation));
        }
    }

    public void saveStore(EventObservable eventObservable, StockLocation stockLocation) {
        // Tracking and saving the location to preferences both happen before
        // OnSwitchStockLocationSuccess is emitted. stockLocation.supplier is dereferenced, so it
        // must be set.
        SegmentTracker.trackStoreSelected(screenName, stockLocation.supplier.remoteId, stockLocation.remoteId, stockLocation.sourceSection);
        getApplication().getPreferences().saveStockLocation(stockLocation);
        eventObservable.emit(StockLocationViewModel.class, new OnSwitchStockLocationSuccess(stockLocation));
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
