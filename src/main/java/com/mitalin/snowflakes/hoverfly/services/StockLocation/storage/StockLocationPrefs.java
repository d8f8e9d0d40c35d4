/*
 * Keeps the current stock location and its supplier as flat SharedPreferences entries, along with
 * a store list display setting. saveCurrentStockLocation writes every field through one editor and
 * commits it with a single apply. The readers return the saved country code and location id, or
 * their defaults. The STORE_PREFERENCES key has two writers: saveStorePreferences stores a boolean
 * there and saveStoreListType stores an int. currentStoreListType therefore has to cope with
 * either type.
 */
package com.mitalin.snowflakes.hoverfly.services.StockLocation.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mitalin.snowflakes.hoverfly.models.BackgroundSquarePhoto;
import com.mitalin.snowflakes.hoverfly.models.Country;
import com.mitalin.snowflakes.hoverfly.models.Photo;
import com.mitalin.snowflakes.hoverfly.models.State;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

public class StockLocationPrefs extends BaseStorage.Preferences {

    /**
     * These literal strings are the stored keys. Changing one leaves any value already saved under
     * the old string unreachable.
     */
    public static final String STOCK_LOCATION_ID = "ICartConstant.KEYS.LOCATION_ID";
    public static final String STOCK_LOCATION_PHOTO = "ICartConstant.KEYS.LOCATION_PHOTO";
    public static final String STOCK_LOCATION_THUMBNAIL = "ICartConstant.KEYS.LOCATION_THUMBNAIL";
    public static final String STOCK_LOCATION_NAME = "ICartConstant.KEYS.LOCATION_NAME";
    public static final String STOCK_LOCATION_COUNTRY = "ICartConstant.KEYS.LOCATION_COUNTRY";
    public static final String STOCK_LOCATION_CITY = "ICartConstant.KEYS.LOCATION_CITY";
    public static final String STOCK_LOCATION_ZIPCODE = "ICartConstant.KEYS.LOCATION_ZIPCODE";
    public static final String CURRENCY = "ICartConstant.KEYS.CURRENCY";

    /**
     * The last writer decides the stored type: saveStorePreferences puts a boolean here and
     * saveStoreListType puts an int.
     */
    public static final String STORE_PREFERENCES = "ICartConstant.KEYS.STORE_PREFERENCES";

    public static final String SUPPLIER_ID = "ICartConstant.KEYS.SUPPLIER_ID";
    public static final String SUPPLIER_NAME = "ICartConstant.KEYS.SUPPLIER_NAME";
    public static final String SUPPLIER_TYPE = "ICartConstant.KEYS.SUPPLIER_TYPE";
    public static final String SUPPLIER_COLOR = "ICartConstant.KEYS.SUPPLIER_COLOR";
    public static final String SUPPLIER_STORE_INFO_FRONT_IMAGE = "ICartConstant.KEYS.SUPPLIER_STORE_INFO_FRONT_IMAGE";
    public static final String SUPPLIER_STORE_INFO_CONTAIN_IMAGE = "ICartConstant.KEYS.SUPPLIER_STORE_INFO_CONTAIN_IMAGE";
    public static final String SUPPLIER_SHOPPER_NOTES_ENABLED = "ICartConstant.KEYS.SUPPLIER_SHOPPER_NOTES_ENABLED";
    public static final String SUPPLIER_BACKGROUND_SQUARE_PHOTO = "ICartConstant.KEYS.SUPPLIER_BACKGROUND_SQUARE_PHOTO";

    public StockLocationPrefs(Context appContext) {
        super(appContext);
    }

    /**
     * Returns null until a location that has a country has been saved.
     */
    public String currentCountryCode() {
        return sharedPrefs.getString(STOCK_LOCATION_COUNTRY, null);
    }

    /**
     * Returns -1 when nothing is stored. getLong yields a primitive that is autoboxed, so the
     * result is never null.
     */
    public Long currentStockLocationId() {
        return sharedPrefs.getLong(STOCK_LOCATION_ID, -1L);
    }

    /**
     * All puts go into one editor, so the single apply at the end commits them together.
     */
    public void saveCurrentStockLocation(StockLocation sl) {
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putLong(STOCK_LOCATION_ID, sl.remoteId);
        edit.putString(STOCK_LOCATION_NAME, sl.name);
        edit.putString(STOCK_LOCATION_ZIPCODE, sl.zipcode);
        Country country = sl.country;
        if (country != null) {
            edit.putString(STOCK_LOCATION_COUNTRY, country.isoName);
            edit.putString(CURRENCY, sl.country.currency);
        }
        State state = sl.state;
        if (state != null) {
            // The state's name is stored under the city key.
            edit.putString(STOCK_LOCATION_CITY, state.name);
        }
        Photo photo = sl.photo;
        if (photo != null) {
            edit.putString(STOCK_LOCATION_PHOTO, photo.mediumUrl);
        }
        Supplier supplier = sl.supplier;
        if (supplier != null) {
            edit.putLong(SUPPLIER_ID, supplier.remoteId);
            edit.putString(SUPPLIER_NAME, sl.supplier.name);
            edit.putString(SUPPLIER_TYPE, sl.supplier.type);
            // The supplier's square photo is saved as the location thumbnail.
            edit.putString(STOCK_LOCATION_THUMBNAIL, sl.supplier.squarePhoto);
            edit.putString(SUPPLIER_COLOR, sl.supplier.supplierColor);
            edit.putString(SUPPLIER_STORE_INFO_FRONT_IMAGE, sl.supplier.storeInfoFrontImage);
            edit.putString(SUPPLIER_STORE_INFO_CONTAIN_IMAGE, sl.supplier.storeInfoContainImage);
            edit.putBoolean(SUPPLIER_SHOPPER_NOTES_ENABLED, sl.supplier.shopperNotesEnabled);
            Gson gson = new Gson();
            BackgroundSquarePhoto backgroundSquarePhoto = sl.supplier.backgroundSquarePhoto;
            // The photo is serialized to JSON with Gson. A missing photo is written as an empty
            // string rather than having its key removed.
            edit.putString(SUPPLIER_BACKGROUND_SQUARE_PHOTO, backgroundSquarePhoto != null ? gson.toJson(backgroundSquarePhoto) : "");
        }

        // apply updates the in-memory preferences at once and writes them to disk asynchronously.
        edit.apply();
    }

    public void saveStorePreferences(boolean isBigView) {
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putBoolean(STORE_PREFERENCES, isBigView);
        edit.apply();
    }

    /**
     * Returns 1 both when the key is absent and when it holds a value that is not an int.
     */
    public int currentStoreListType() {
        try {
            return sharedPrefs.getInt(STORE_PREFERENCES, 1);
        } catch (ClassCastException e) {
            // The key currently holds the boolean written by saveStorePreferences.
            return 1;
        }
    }

    /**
     * Replaces any boolean stored under the same key, so later reads through currentStoreListType
     * get this int.
     */
    public void saveStoreListType(int listType) {
        sharedPrefs.edit().putInt(STORE_PREFERENCES, listType).apply();
    }
}
