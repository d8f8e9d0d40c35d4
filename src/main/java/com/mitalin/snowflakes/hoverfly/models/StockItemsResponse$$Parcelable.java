/*
 * Writes a StockItemsResponse into an Android Parcel and rebuilds it from one, so the response can
 * travel as a Parcelable. The static write and read walk the same layout: an identity key, then
 * the product list. Both share an IdentityCollection, so an object met a second time is stored
 * only as its integer key. writeToParcel and CREATOR each start a fresh collection, and each
 * Product is handed to Product$$Parcelable with that same collection.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class StockItemsResponse$$Parcelable
    implements Parcelable, ParcelWrapper<StockItemsResponse>
{

    /**
     * Android finds this static CREATOR field by name when it unparcels the wrapper; each unparcel
     * gets a new IdentityCollection, so keys never carry over between parcels.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<StockItemsResponse$$Parcelable> CREATOR =
        new Parcelable.Creator<StockItemsResponse$$Parcelable>() {
        
        @Override
        public StockItemsResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new StockItemsResponse$$Parcelable(
                StockItemsResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }
        
        @Override
        public StockItemsResponse$$Parcelable[] newArray(int size) {
            return new StockItemsResponse$$Parcelable[size];
        }
    };
    
    private StockItemsResponse stockItemsResponse$$0;
    
    public StockItemsResponse$$Parcelable(StockItemsResponse stockItemsResponse) {
        stockItemsResponse$$0 = stockItemsResponse;
    }
    
    public void writeToParcel(Parcel parcel, int flags) {
        write(stockItemsResponse$$0, parcel, flags, new IdentityCollection());
    }
    
    public static void write(StockItemsResponse stockItemsResponse, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // getKey gives -1 for an object not yet written in this parcel; otherwise only its earlier
        // key is written and read resolves it to the instance it already built.
        int identity = identitycollection.getKey(stockItemsResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // On a first occurrence the newly assigned key comes before the fields, so the field
            // layout below must match read step for step.
            parcel.writeInt(identitycollection.put(stockItemsResponse));
            if (stockItemsResponse.products == null) {
                // -1 stands for a null list, while an empty list writes 0 and no elements, so read
                // can tell null from empty.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(stockItemsResponse.products.size());
                for (Product product : stockItemsResponse.products) {
                    Product$$Parcelable.write(product, parcel, flags, identitycollection);
                }
            }
        }
    }
    
    public int describeContents() {
        return 0;
    }
    
    public StockItemsResponse getParcel() {
        return stockItemsResponse$$0;
    }
    
    public static StockItemsResponse read(Parcel parcel, IdentityCollection identitycollection) {
        StockItemsResponse result;
        int identity = parcel.readInt();
        if (identitycollection.containsKey(identity)) {
            // If the collection reports this key as reserved, read throws ParcelerRuntimeException
            // instead of returning the stored object.
            if (identitycollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            result = (StockItemsResponse)identitycollection.get(identity);
        } else {
            // The new instance is stored under a reservation before the nested Product reads and
            // under the read identity at the end, so later references to that identity return this
            // same object.
            int reservation = identitycollection.reserve();
            StockItemsResponse stockItemsResponse = new StockItemsResponse();
            identitycollection.put(reservation, stockItemsResponse);
            int expectedSize = parcel.readInt();
            ArrayList<Product> products = null;
            // a negative size marks a null list
            if (expectedSize >= 0) {
                // Products are read back in the order they were written; a size of 0 gives an
                // empty list, not null.
                products = new ArrayList<>(expectedSize);
                for (int i = 0; i < expectedSize; i++) {
                    Product product = Product$$Parcelable.read(parcel, identitycollection);
                    products.add(product);
                }
            }

            stockItemsResponse.products = products;
            identitycollection.put(identity, stockItemsResponse);
            result = stockItemsResponse;
        }

        return result;
    }
}
