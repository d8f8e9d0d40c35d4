/*
 * Interactor that fetches nearby stores or suppliers for one address and sends the resulting
 * StockLocation list to its output, StoreLocationView, through runOnMainThread.
 * setAddressFromBundle must run before either load, since both loads read address fields directly.
 * A successful fetch replaces stockLocations, which trackStorePosition later searches. A failure
 * sends an empty list. A 422 response triggers one reissue of the same fetch, guarded by a
 * per-fetch flag. Each subscription is kept in the interactor's subscriptions.
 */
package com.mitalin.widgets.Store;

import android.os.Bundle;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.network.callback.ApiObserver;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.SubDistrict;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.response.SupplierResponse;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationResponse;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;
import com.mitalin.util2.TagLogger;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class StoreLocationPresenter extends BaseInteractor<StoreLocationView> {

    /**
     * Replaced, not appended to, by each successful response.
     */
    List<StockLocation> stockLocations = new ArrayList<>();

    StockLocationService service = ServiceLocator.createService(StockLocationService.class);
    Long customerId;

    Address address;
    String subLocality;

    // Each fetch is reissued at most once after a 422 answer.
    boolean storesRetried;
    /**
     * Both flags go back to false on success and on any other failure response, so a later 422 can
     * retry again.
     */
    boolean suppliersRetried;

    public StoreLocationPresenter() {
        customerId = getApplication().getStockLocationId2();
    }

    public void loadNearbyStores() {
        Double lat = address.lat;
        Double lon = address.lon;
        String zipcode = address.zipcode;
        // Falls back to the sub-district's zipcode when the address has none. If both are missing,
        // null is sent.
        if (zipcode == null) {
            if (address.subDistrict != null) {
                zipcode = address.subDistrict.zipcode;
            }
        }
        // The sub-district name is preferred. The bundle's subLocality is used only when there is
        // no sub-district.
        String sublocality = address.subDistrict != null ? address.subDistrict.name : subLocality;
        Boolean removeBundle = true;
        Observable<StockLocationResponse> call = service.fetchNearbyStockLocations(lat, lon, zipcode, removeBundle, sublocality, null, null, customerId);
        // With no observable, no request is sent and the output is not called.
        if (call != null) {
            call.subscribe(new ApiObserver<StockLocationResponse>() {
                @Override
                public void onSuccess(StockLocationResponse response) {
                    // A success clears the retry flag, so the next 422 gets its one retry.
                    storesRetried = false;
                    if (response.subDistrict != null) {
                        getApplication().setSubDistrict(response.subDistrict);
                    }
                    // Set before the output is updated, so tracking sees the same list that is
                    // displayed.
                    stockLocations = response.stockLocations;
                    runOnMainThread(() -> showStores(response));
                }

                @Override
                public void onFailure(Throwable t) {
                    TagLogger.logDebug(t.getMessage());
                    // Sends an empty list so StoreListPresenter still hides progress and shows
                    // only the header and footer.
                    runOnMainThread(() -> getOutput().showStores(new ArrayList<>()));
                }

                @Override
                public void onFailureResponse(int statusCode, ResponseBody errorBody) {
                    super.onFailureResponse(statusCode, errorBody);
                    // First 422: the flag becomes true and the fetch is reissued. A second 422:
                    // the flag goes back to false and no further retry happens.
                    if (statusCode == 422 && !storesRetried) {
                        storesRetried = true;
                        loadNearbyStores();
                    } else {
                        storesRetried = false;
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    getSubscriptions().add(d);
                }

                private void showStores(StockLocationResponse response) {
                    getOutput().showStores(response.stockLocations);
                }
            });
        }
    }

    public void loadNearbySuppliers() {
        // Only coordinates and the customer id are sent; zipcode and sub-locality are not used for
        // suppliers.
        Observable<SupplierResponse> call = service.fetchNearbySuppliers(Double.valueOf(address.lat), Double.valueOf(address.lon), customerId);
        if (call != null) {
            call.subscribe(new ApiObserver<SupplierResponse>() {
                @Override
                public void onSuccess(final SupplierResponse response) {
                    List<StockLocation> locations = new ArrayList<>();
                    suppliersRetried = false;

                    if (response.subDistrict != null) {
                        getApplication().setSubDistrict(response.subDistrict);
                    }
                    // Each supplier is converted to a StockLocation, and response order is kept.
                    for (Supplier supplier : response.suppliers) {
                        locations.add(supplier.convert());
                    }

                    stockLocations = locations;
                    runOnMainThread(() -> showStores(locations));
                }

                @Override
                public void onFailure(Throwable t) {
                    TagLogger.logDebug(t.getMessage());
                    runOnMainThread(() -> getOutput().showStores(new ArrayList<>()));
                }

                @Override
                public void onFailureResponse(int statusCode, ResponseBody errorBody) {
                    super.onFailureResponse(statusCode, errorBody);
                    if (statusCode == 422 && !suppliersRetried) {
                        suppliersRetried = true;
                        loadNearbySuppliers();
                    } else {
                        suppliersRetried = false;
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    getSubscriptions().add(d);
                }

                private void showStores(List<StockLocation> stockLocations) {
                    getOutput().showStores(stockLocations);
                }
            });
        }
    }

    /**
     * Takes the bundle address only if address1 is present and both lat and lon are non-zero.
     * Otherwise it uses the preferences map address, then the user's primary shipping address.
     */
    public void setAddressFromBundle(Bundle bundle) {
        if (bundle != null) {
            Address address = new Address();
            address.remoteId = bundle.getLong("ICartConstant.EXTRAS.ADDRESS_ID");
            address.address1 = bundle.getString("ICartConstant.EXTRAS.PIN_ADDRESS");
            // Bundle.getDouble returns 0.0 for a missing key, so a missing coordinate fails the
            // check below.
            address.lat = bundle.getDouble("ICartConstant.KEYS.EXTRAS.LATITUDE");
            address.lon = bundle.getDouble("ICartConstant.KEYS.EXTRAS.LONGITUDE");
            address.subDistrict = (SubDistrict) BaseParcel.fromParcel(bundle.getParcelable("ICartConstant.KEYS.EXTRAS.SUB_DISTRICT"));
            address.zipcode = bundle.getString("ICartConstant.KEYS.EXTRAS.ZIP_CODE");

            // Set from the bundle even when the bundle address is rejected in favour of a
            // fallback.
            subLocality = bundle.getString("ICartConstant.KEYS.EXTRAS.SUB_LOCALITY");

            if (address.address1 != null && address.lat != 0 && address.lon != 0) {
                this.address = address;
                return;
            }
        }

        this.address = getApplication().getPreferences().getMapAddress();
        if (this.address == null) {
            this.address = getApplication().getCurrentUser().getPrimaryShippingAddress();
        }

    }

    /**
     * Reports the 1-based position of the first item whose remoteId matches. For example, a match
     * on the third item reports 3, and with no match nothing is tracked.
     */
    public void trackStorePosition(StockLocation store) {
        int position = 1;
        for (StockLocation stockLocation : stockLocations) {
            if (stockLocation.remoteId == store.remoteId) {
                AnalyticsTracker.trackChooseStorePosition(position);
                break;
            }
            position++;
        }
    }
}
