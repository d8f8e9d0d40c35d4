/*
 * Writes a BrandFilter to a Parcel as brandName, isSearch and brandIds, and rebuilds it in the
 * same order, wrapped so it can pass through Parcelable APIs. Each top-level write or read starts
 * its own IdentityCollection. A filter already seen in that pass is stored as its identity int
 * alone.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class BrandFilter$$Parcelable
        implements Parcelable, ParcelWrapper<BrandFilter> {
    private BrandFilter brandFilter$$0;

    public static final Parcelable.Creator<BrandFilter$$Parcelable> CREATOR = new Parcelable.Creator<BrandFilter$$Parcelable>() {
        public BrandFilter$$Parcelable createFromParcel(Parcel parcel) {
            return new BrandFilter$$Parcelable(BrandFilter$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public BrandFilter$$Parcelable[] newArray(int size) {
            return new BrandFilter$$Parcelable[size];
        }
    };

    public BrandFilter$$Parcelable(BrandFilter brandFilter$$2) {
        brandFilter$$0 = brandFilter$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(brandFilter$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.mitalin.snowflakes.hoverfly.models.BrandFilter brandFilter, Parcel parcel, int i, IdentityCollection identitySet) {
        int identity = identitySet.getKey(brandFilter);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(brandFilter));
            // Strings go through Parcel's writeString, which also carries null, so no marker is
            // needed.
            parcel.writeString(brandFilter.brandName);
            // isSearch goes in as an int: 1 for true, 0 for false.
            parcel.writeInt(brandFilter.isSearch ? 1 : 0);
            parcel.writeString(brandFilter.brandIds);
        }
    }

    public int describeContents() {
        return 0;
    }

    public BrandFilter getParcel() {
        return brandFilter$$0;
    }

    /**
     * Reads back in write's order; an id already present returns the earlier instance, and a
     * reserved one aborts with an exception.
     */
    public static BrandFilter read(Parcel parcel, IdentityCollection identitySet) {
        int i = parcel.readInt();
        if (identitySet.containsKey(i)) {
            if (identitySet.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identitySet.get(i);
        }
        int key = identitySet.reserve();
        com.mitalin.snowflakes.hoverfly.models.BrandFilter brandFilter = new BrandFilter();
        identitySet.put(key, brandFilter);
        brandFilter.brandName = parcel.readString();
        // Only exactly 1 reads as true; any other int, including 0, gives false.
        brandFilter.isSearch = parcel.readInt() == 1;
        brandFilter.brandIds = parcel.readString();
        identitySet.put(i, brandFilter);
        return brandFilter;
    }
}
