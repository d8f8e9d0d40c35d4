/*
 * Moves a Filters object, with its brands, product types and taxon ids, through an Android Parcel.
 * writeToParcel hands the wrapped object to the static write, and CREATOR.createFromParcel
 * rebuilds one through the static read, each pass with a fresh IdentityCollection. Every object is
 * led by an int identity: the first time an instance is written it gets a new key, and a later
 * reference to the same instance writes only that key. The byte layout of write and read must stay
 * in step, field for field.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Filters$$Parcelable
        implements Parcelable, ParcelWrapper<Filters> {
    /**
     * The wrapped object; getParcel returns this same reference.
     */
    private Filters filters$$0;

    public static final Parcelable.Creator<Filters$$Parcelable> CREATOR = new Parcelable.Creator<Filters$$Parcelable>() {
        public Filters$$Parcelable createFromParcel(Parcel parcel) {
            return new Filters$$Parcelable(Filters$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Filters$$Parcelable[] newArray(int size) {
            return new Filters$$Parcelable[size];
        }
    };

    public Filters$$Parcelable(Filters filters$$2) {
        filters$$0 = filters$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(filters$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes brands, productTypes, then taxonIds, each list as its size (-1 for null) and items.
     * read consumes them in that same order.
     */
    public static void write(Filters filters, Parcel parcel, int flags, IdentityCollection identitySet) {
        // A result of -1 means this instance has not been written in this pass; otherwise only its
        // key goes out and the fields are skipped.
        int identity = identitySet.getKey(filters);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(filters));
            if (filters.brands == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(filters.brands.size());
                for (Brand brand : filters.brands) {
                    Brand$$Parcelable.write(brand, parcel, flags, identitySet);
                }
            }
            if (filters.productTypes == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(filters.productTypes.size());
                for (ProductType productType : filters.productTypes) {
                    ProductType$$Parcelable.write(productType, parcel, flags, identitySet);
                }
            }
            if (filters.taxonIds == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(filters.taxonIds.size());
                for (Long taxonId : filters.taxonIds) {
                    // Each id carries its own flag, so a list [5, null] is written as 2, then 1
                    // and 5L, then -1.
                    if (taxonId == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeLong(taxonId);
                    }
                }
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public Filters getParcel() {
        return filters$$0;
    }

    public static Filters read(Parcel parcel, IdentityCollection identitySet) {
        int i = parcel.readInt();
        // A known key returns the instance already built; a reserved key means that instance is
        // still being read, which is treated as a loop and stops with an exception.
        if (identitySet.containsKey(i)) {
            if (identitySet.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identitySet.get(i);
        }
        int key = identitySet.reserve();
        Filters filters = new Filters();
        // The instance is registered under the reserved key before any list is read, so the nested
        // brand and product type reads below already see it in the identity map.
        identitySet.put(key, filters);
        int count = parcel.readInt();
        List<Brand> brands = null;
        // A count of -1 leaves the field null, while 0 gives an empty list, so the writer's null
        // and empty stay apart.
        if (count >= 0) {
            brands = new ArrayList<Brand>(count);
            for (int n = 0; n < count; n++) {
                brands.add(Brand$$Parcelable.read(parcel, identitySet));
            }
        }
        filters.brands = brands;
        count = parcel.readInt();
        List<ProductType> productTypes = null;
        if (count >= 0) {
            productTypes = new ArrayList<ProductType>(count);
            for (int n = 0; n < count; n++) {
                productTypes.add(ProductType$$Parcelable.read(parcel, identitySet));
            }
        }
        filters.productTypes = productTypes;
        count = parcel.readInt();
        List<Long> taxonIds = null;
        if (count >= 0) {
            taxonIds = new ArrayList<Long>(count);
            for (int n = 0; n < count; n++) {
                taxonIds.add(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
            }
        }
        filters.taxonIds = taxonIds;
        // Also stored under the identity read from the parcel, so later back-references to that
        // key return this object.
        identitySet.put(i, filters);
        return filters;
    }
}
