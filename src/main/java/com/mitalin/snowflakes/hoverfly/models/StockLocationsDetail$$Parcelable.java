/*
 * Writes a StockLocationsDetail into a Parcel and rebuilds it: an identity key, then the id list,
 * then matchPolicy. The list and each Long in it carry their own null markers, so a null list, an
 * empty list and null entries all survive the round trip. write and read must keep this exact
 * order, and both use the IdentityCollection so an instance written twice is stored once as a key.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class StockLocationsDetail$$Parcelable
    implements Parcelable, ParcelWrapper<StockLocationsDetail>
{

    /**
     * Android finds this CREATOR by name; each unparcel starts a fresh IdentityCollection.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<StockLocationsDetail$$Parcelable> CREATOR =
        new Parcelable.Creator<StockLocationsDetail$$Parcelable>() {
        
        @Override
        public StockLocationsDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new StockLocationsDetail$$Parcelable(
                StockLocationsDetail$$Parcelable.read(parcel, new IdentityCollection()));
        }
        
        @Override
        public StockLocationsDetail$$Parcelable[] newArray(int size) {
            return new StockLocationsDetail$$Parcelable[size];
        }
    };
    
    private StockLocationsDetail stockLocationsDetail$$0;
    
    public StockLocationsDetail$$Parcelable(StockLocationsDetail stockLocationsDetail) {
        stockLocationsDetail$$0 = stockLocationsDetail;
    }
    
    public void writeToParcel(Parcel parcel, int flags) {
        write(stockLocationsDetail$$0, parcel, flags, new IdentityCollection());
    }
    
    public static void write(StockLocationsDetail stockLocationsDetail, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // -1 means this detail is new to the parcel; otherwise only its earlier key is written.
        int identity = identitycollection.getKey(stockLocationsDetail);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(stockLocationsDetail));
            // Size -1 marks a null list; an empty list writes 0 and no entries.
            if (stockLocationsDetail.stockLocationIds == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(stockLocationsDetail.stockLocationIds.size());
                for (Long stockLocationId : stockLocationsDetail.stockLocationIds) {
                    // Each entry gets its own marker, so the list [7, null] writes 2, then 1 and
                    // 7, then -1.
                    if (stockLocationId == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeLong(stockLocationId.longValue());
                    }
                }
            }
            // matchPolicy follows the list, so read must finish the whole list before it reads
            // this string.
            parcel.writeString(stockLocationsDetail.matchPolicy);
        }
    }
    
    public int describeContents() {
        return 0;
    }
    
    public StockLocationsDetail getParcel() {
        return stockLocationsDetail$$0;
    }
    
    public static StockLocationsDetail read(Parcel parcel, IdentityCollection identitycollection) {
        StockLocationsDetail result;
        int identity = parcel.readInt();
        if (identitycollection.containsKey(identity)) {
            // If the collection reports this key as reserved, read throws ParcelerRuntimeException
            // instead of returning the stored object.
            if (identitycollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            result = (StockLocationsDetail)identitycollection.get(identity);
        } else {
            // The instance is stored under a reservation before its fields are read and under the
            // read identity at the end.
            int reservation = identitycollection.reserve();
            StockLocationsDetail stockLocationsDetail = new StockLocationsDetail();
            identitycollection.put(reservation, stockLocationsDetail);
            int expectedSize = parcel.readInt();
            ArrayList<Long> stockLocationIds = null;
            // a negative size marks a null list
            if (expectedSize >= 0) {
                // Reading 2, 1, 7, -1 rebuilds [7, null]: a marker of 0 or more means a long
                // follows, and a negative marker adds null without consuming a long.
                stockLocationIds = new ArrayList<>(expectedSize);
                for (int i = 0; i < expectedSize; i++) {
                    Long stockLocationId = null;
                    int stockLocationIdMarker = parcel.readInt();
                    if (stockLocationIdMarker >= 0) {
                        long stockLocationIdValue = parcel.readLong();
                        stockLocationId = Long.valueOf(stockLocationIdValue);
                    }

                    stockLocationIds.add(stockLocationId);
                }
            }

            stockLocationsDetail.stockLocationIds = stockLocationIds;
            String matchPolicy = parcel.readString();
            stockLocationsDetail.matchPolicy = matchPolicy;
            // Stored under its identity only once complete, so later references get the same
            // object.
            identitycollection.put(identity, stockLocationsDetail);
            result = stockLocationsDetail;
        }

        return result;
    }
}
