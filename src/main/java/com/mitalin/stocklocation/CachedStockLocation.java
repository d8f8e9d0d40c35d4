/*
 * Builds a StockLocation, with its photo, country and supplier, from values stored in
 * SharedPreferencesManager and emits it once through the UseCase execute wrapper. Each getter
 * reads one stored value from the singleton at the moment it is called. emitStockLocation chains
 * them, and a stored id of -1 makes it signal NoStoredLocationException instead of a value.
 */
package com.mitalin.stocklocation;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.exception.NoStoredLocationException;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.BackgroundSquarePhoto;
import com.mitalin.snowflakes.hoverfly.models.Country;
import com.mitalin.snowflakes.hoverfly.models.Photo;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Supplier;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class CachedStockLocation extends UseCase<StockLocation> {

    private void emitStockLocation(ObservableEmitter emitter) {
        // A stored id of -1 means nothing has been saved. In that case only the error is sent,
        // with no value and no completion.
        if (getStockLocationId() == -1) {
            emitError(emitter, new NoStoredLocationException());
        } else {
            StockLocation stockLocation = new StockLocation();
            // The id is read from preferences a second time here rather than reused from the check
            // above.
            stockLocation.remoteId = getStockLocationId();
            stockLocation.name = getStockLocationName();
            stockLocation.storeInfoFrontImage = getStockLocationStoreInfoFrontImage();
            stockLocation.photo = new Photo();
            stockLocation.photo.mediumUrl = getStockLocationPhoto();
            stockLocation.photo.thumbnailUrl = getStockLocationThumbnail();
            stockLocation.country = new Country();
            stockLocation.country.isoName = getStockLocationCountryCode();
            stockLocation.supplier = new Supplier();
            stockLocation.supplier.name = getSupplierName();
            stockLocation.supplier.type = getSupplierType();
            stockLocation.supplier.remoteId = getSupplierId();
            // The supplier's square photo is filled from the stock location thumbnail, not from a
            // separate supplier value.
            stockLocation.supplier.squarePhoto = getStockLocationThumbnail();
            stockLocation.supplier.supplierColor = getSupplierColor();
            stockLocation.supplier.storeInfoFrontImage = getSupplierStoreInfoFrontImage();
            stockLocation.supplier.storeInfoContainImage = getSupplierStoreInfoContainImage();
            stockLocation.supplier.shopperNotesEnabled = getSupplierShopperNotesEnabled();
            stockLocation.supplier.replacementServiceAvailability = getSupplierReplacementServiceAvailability();
            stockLocation.supplier.backgroundSquarePhoto = new BackgroundSquarePhoto();
            stockLocation.supplier.backgroundSquarePhoto.largeUrl = getSupplierLargeImageUrl();
            stockLocation.supplier.backgroundSquarePhoto.mediumUrl = getSupplierMediumImageUrl();
            stockLocation.supplier.backgroundSquarePhoto = getBackgroundSquarePhoto();

            // onComplete is signalled only when emitValue reports true, so a value that was not
            // emitted is never followed by completion.
            if (emitValue(emitter, stockLocation)) {
                emitter.onComplete();
            }
        }
    }

    /**
     * No reference is kept in a field, so each getter fetches the singleton again.
     */
    private SharedPreferencesManager prefs() {
        return SharedPreferencesManager.getInstance();
    }

    public String getStockLocationThumbnail() {
        return prefs().getStockLocationThumbnail();
    }

    public String getSupplierColor() {
        return prefs().getSupplierColor();
    }

    public long getSupplierId() {
        return prefs().getSupplierId();
    }

    public String getSupplierName() {
        return prefs().getSupplierName();
    }

    public String getSupplierLargeImageUrl() {
        return prefs().getSupplierImageLargeUrl();
    }

    public String getSupplierMediumImageUrl() {
        return prefs().getSupplierImageMediumUrl();
    }

    public boolean getSupplierReplacementServiceAvailability() {
        return prefs().getSupplierReplacementServiceAvailability();
    }

    public boolean getSupplierShopperNotesEnabled() {
        return prefs().getSupplierShopperNotesEnabled();
    }

    public String getSupplierStoreInfoContainImage() {
        return prefs().getSupplierStoreInfoContainImage();
    }

    public String getSupplierStoreInfoFrontImage() {
        return prefs().getSupplierStoreInfoFrontImage();
    }

    public String getSupplierType() {
        return prefs().getSupplierType();
    }

    /**
     * Preferences are read inside the lambda handed to execute. The emitted object therefore
     * reflects what is stored when that lambda runs, not when this use case was constructed.
     */
    @Override
    @NonNull
    public Observable<StockLocation> observe2() {
        return execute(emitter -> {
            emitStockLocation(emitter);
        });
    }

    public BackgroundSquarePhoto getBackgroundSquarePhoto() {
        return prefs().getBackgroundSquarePhoto();
    }

    public String getStockLocationCountryCode() {
        return prefs().getStockLocationCountryCode();
    }

    /**
     * emitStockLocation treats -1 from this getter as no stored location.
     */
    public long getStockLocationId() {
        return prefs().getStockLocationId();
    }

    public String getStockLocationName() {
        return prefs().getStockLocationName();
    }

    public String getStockLocationPhoto() {
        return prefs().getStockLocationPhoto();
    }

    public String getStockLocationStoreInfoFrontImage() {
        return prefs().getStockLocationStoreInfoFrontImage();
    }
}
