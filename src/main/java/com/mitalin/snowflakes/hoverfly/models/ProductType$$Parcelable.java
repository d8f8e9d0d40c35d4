/*
 * Moves a ProductType through an Android Parcel as its name and nullable taxonId. writeToParcel
 * and CREATOR start a fresh IdentityCollection each time. Parent wrappers can call the static
 * write and read with their own collection, so a shared ProductType is sent once and restored as
 * one instance.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ProductType$$Parcelable
        implements Parcelable, ParcelWrapper<ProductType> {
    private ProductType productType$$0;

    public static final Parcelable.Creator<ProductType$$Parcelable> CREATOR = new Parcelable.Creator<ProductType$$Parcelable>() {
        public ProductType$$Parcelable createFromParcel(Parcel parcel) {
            return new ProductType$$Parcelable(ProductType$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ProductType$$Parcelable[] newArray(int size) {
            return new ProductType$$Parcelable[size];
        }
    };

    public ProductType$$Parcelable(ProductType productType$$2) {
        productType$$0 = productType$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(productType$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes name, then taxonId. read consumes them in that same order.
     */
    public static void write(ProductType productType, Parcel parcel, int i, IdentityCollection identitySet) {
        // Any key but -1 means this ProductType was already written to this parcel, so only that
        // key is emitted.
        int identity = identitySet.getKey(productType);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(productType));
            parcel.writeString(productType.name);
            // A taxonId of 7 goes out as 1 then 7L, and a null taxonId as only -1. read checks the
            // marker with < 0 before reading the long.
            if (productType.taxonId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(productType.taxonId.longValue());
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public ProductType getParcel() {
        return productType$$0;
    }

    public static ProductType read(Parcel parcel, IdentityCollection identitySet) {
        int i = parcel.readInt();
        if (identitySet.containsKey(i)) {
            // A key that is known but still only reserved means an instance loop, so reading stops
            // with ParcelerRuntimeException instead of returning a half-built object.
            if (identitySet.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identitySet.get(i);
        }
        // The empty ProductType is filed under a reserved key before its fields are read, then
        // under the key from the stream once it is complete.
        int key = identitySet.reserve();
        ProductType productType = new ProductType();
        identitySet.put(key, productType);
        productType.name = parcel.readString();
        productType.taxonId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        identitySet.put(i, productType);
        return productType;
    }
}
