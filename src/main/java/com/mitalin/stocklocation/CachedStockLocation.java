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

/**
 * Rebuilds the stored stock location from preference fields rather than from the network. It emits
 * one value and then completes, or it fails when nothing is stored.
 */
public class CachedStockLocation extends UseCase<StockLocation> {

    private void emitStockLocation(ObservableEmitter emitter) {
        // A stored id of -1 means no location was saved, so the stream fails with
        // NoStoredLocationException instead of emitting a blank StockLocation.
        if (getStockLocationId4() == -1) {
            emitError(emitter, new NoStoredLocationException());
        } else {
            // Only fields kept in preferences are filled in; every other StockLocation field keeps
            // its default.
            StockLocation stockLocation = new StockLocation();
            stockLocation.remoteId = getStockLocationId4();
            stockLocation.name = getStockLocationName2();
            stockLocation.storeInfoFrontImage = getStockLocationStoreInfoFrontImage2();
            stockLocation.photo = new Photo();
            stockLocation.photo.mediumUrl = getStockLocationPhoto2();
            stockLocation.photo.thumbnailUrl = getStockLocationThumbnail2();
            stockLocation.country = new Country();
            stockLocation.country.isoName = getStockLocationCountryCode2();
            stockLocation.supplier = new Supplier();
            stockLocation.supplier.name = getSupplierName2();
            stockLocation.supplier.type = getSupplierType2();
            stockLocation.supplier.remoteId = getSupplierId2();
            // The supplier square photo reuses the stock location thumbnail, not a separate
            // supplier value.
            stockLocation.supplier.squarePhoto = getStockLocationThumbnail2();
            stockLocation.supplier.supplierColor = getSupplierColor2();
            stockLocation.supplier.storeInfoFrontImage = getSupplierStoreInfoFrontImage2();
            stockLocation.supplier.storeInfoContainImage = getSupplierStoreInfoContainImage2();
            stockLocation.supplier.shopperNotesEnabled = getSupplierShopperNotesEnabled2();
            stockLocation.supplier.replacementServiceAvailability = getSupplierReplacementServiceAvailability2();
            stockLocation.supplier.backgroundSquarePhoto = new BackgroundSquarePhoto();
            stockLocation.supplier.backgroundSquarePhoto.largeUrl = getSupplierLargeImageUrl();
            stockLocation.supplier.backgroundSquarePhoto.mediumUrl = getSupplierMediumImageUrl();
            stockLocation.supplier.backgroundSquarePhoto = getBackgroundSquarePhoto2();

            // onComplete follows only when emitValue returns true.
            if (emitValue(emitter, stockLocation)) {
                emitter.onComplete();
            }
        }
    }

    /**
     * Preferences are looked up on every getter call, so each field reflects what is stored at the
     * moment it is read.
     */
    private SharedPreferencesManager prefs() {
        return SharedPreferencesManager.getInstance();
    }

    public String getStockLocationThumbnail2() {
        return prefs().getStockLocationThumbnail();
    }

    public String getSupplierColor2() {
        return prefs().getSupplierColor();
    }

    public long getSupplierId2() {
        return prefs().getSupplierId();
    }

    public String getSupplierName2() {
        return prefs().getSupplierName();
    }

    public String getSupplierLargeImageUrl() {
        return prefs().getSupplierImageLargeUrl();
    }

    public String getSupplierMediumImageUrl() {
        return prefs().getSupplierImageMediumUrl();
    }

    public boolean getSupplierReplacementServiceAvailability2() {
        return prefs().getSupplierReplacementServiceAvailability();
    }

    public boolean getSupplierShopperNotesEnabled2() {
        return prefs().getSupplierShopperNotesEnabled();
    }

    public String getSupplierStoreInfoContainImage2() {
        return prefs().getSupplierStoreInfoContainImage();
    }

    public String getSupplierStoreInfoFrontImage2() {
        return prefs().getSupplierStoreInfoFrontImage();
    }

    public String getSupplierType2() {
        return prefs().getSupplierType();
    }

    @Override
    @NonNull
    public Observable<StockLocation> observe2() {
        // All emission goes through emitStockLocation, using the emitter that execute hands to the
        // callback.
        return execute(emitter -> {
            emitStockLocation(emitter);
        });
    }

    public BackgroundSquarePhoto getBackgroundSquarePhoto2() {
        return prefs().getBackgroundSquarePhoto();
    }

    public String getStockLocationCountryCode2() {
        return prefs().getStockLocationCountryCode();
    }

    public long getStockLocationId4() {
        return prefs().getStockLocationId();
    }

    public String getStockLocationName2() {
        return prefs().getStockLocationName();
    }

    public String getStockLocationPhoto2() {
        return prefs().getStockLocationPhoto();
    }

    public String getStockLocationStoreInfoFrontImage2() {
        return prefs().getStockLocationStoreInfoFrontImage();
    }
}
