/*
 * Writes a Brand into a Parcel and reads it back, wrapping it so it can pass through Parcelable
 * APIs and be unwrapped with getParcel. The static write and read share one IdentityCollection per
 * pass, and both handle name before id. A Brand already written in the pass is stored as its
 * identity int only.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Brand$$Parcelable
        implements Parcelable, ParcelWrapper<Brand> {
    private Brand brand$$0;

    public static final Parcelable.Creator<Brand$$Parcelable> CREATOR = new Parcelable.Creator<Brand$$Parcelable>() {
        public Brand$$Parcelable createFromParcel(Parcel parcel) {
            return new Brand$$Parcelable(Brand$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Brand$$Parcelable[] newArray(int size) {
            return new Brand$$Parcelable[size];
        }
    };

    public Brand$$Parcelable(Brand brand$$2) {
        brand$$0 = brand$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(brand$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.mitalin.snowflakes.hoverfly.models.Brand brand, Parcel parcel, int i, IdentityCollection identitySet) {
        int identity = identitySet.getKey(brand);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(brand));
            parcel.writeString(brand.name);
            // A null id writes -1; otherwise 1 and the long, so id 42 writes 1 then 42.
            if (brand.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(brand.id.longValue());
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public Brand getParcel() {
        return brand$$0;
    }

    /**
     * Returns the earlier instance when the leading id was already read in this pass. Otherwise it
     * builds a new Brand, registers it before reading its fields, and files it under that id at
     * the end.
     */
    public static Brand read(Parcel parcel, IdentityCollection identitySet) {
        int i = parcel.readInt();
        if (identitySet.containsKey(i)) {
            if (identitySet.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identitySet.get(i);
        }
        int key = identitySet.reserve();
        com.mitalin.snowflakes.hoverfly.models.Brand brand = new Brand();
        identitySet.put(key, brand);
        brand.name = parcel.readString();
        // A negative marker leaves id null without reading a long.
        brand.id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        identitySet.put(i, brand);
        return brand;
    }
}
