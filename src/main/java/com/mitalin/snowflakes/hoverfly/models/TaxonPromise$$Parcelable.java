/*
 * Wraps a TaxonPromise so it can be written to and rebuilt from an Android Parcel, using the
 * Parceler library's IdentityCollection to track instances. write emits an identity int and, for
 * an object not yet seen, its taxon, its promise and its nullable id, delegating the nested
 * objects to their own Parcelable writers. read consumes the same values in the same order, so
 * both methods must change together. The identity map passed through every nested call lets a
 * repeated reference be written once and rebuilt as the same shared instance.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class TaxonPromise$$Parcelable implements Parcelable, ParcelWrapper<com.mitalin.snowflakes.hoverfly.models.TaxonPromise> {
    private TaxonPromise taxonPromise;

    public TaxonPromise$$Parcelable(TaxonPromise wrappedTaxonPromise) {
        taxonPromise = wrappedTaxonPromise;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(taxonPromise, parcel, flags, new IdentityCollection());
    }

    public static void write(com.mitalin.snowflakes.hoverfly.models.TaxonPromise source, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written; only then is the full body written,
        // while a repeat writes just its identity int, which keeps shared or cyclic references
        // from recursing.
        int identity = identityMap.getKey(source);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(source);
            parcel.writeInt(identity);
            Taxon$$Parcelable.write(source.taxon, parcel, flags, identityMap);
            Promise$$Parcelable.write(source.promise, parcel, flags, identityMap);
            // -1 marks a null id
            if (source.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(source.id);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.mitalin.snowflakes.hoverfly.models.TaxonPromise getParcel() {
        return taxonPromise;
    }

    public static final Parcelable.Creator<TaxonPromise$$Parcelable> CREATOR = new Parcelable.Creator<TaxonPromise$$Parcelable>() {
        @Override
        public TaxonPromise$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level parcel means identities are shared only
            // within that one parcel.
            return new TaxonPromise$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TaxonPromise$$Parcelable[] newArray(int size) {
            return new TaxonPromise$$Parcelable[size];
        }
    };

    public static com.mitalin.snowflakes.hoverfly.models.TaxonPromise read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity already known either resolves to the existing instance or, if its slot is
        // still only reserved, means that object is being built further up the call stack.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.mitalin.snowflakes.hoverfly.models.TaxonPromise) identityMap.get(identity);
        }
        // The new instance is registered before its nested fields are read, so a nested reference
        // back to this TaxonPromise resolves to this same object.
        int reservedIdentity = identityMap.reserve();
        com.mitalin.snowflakes.hoverfly.models.TaxonPromise result = new TaxonPromise();
        identityMap.put(reservedIdentity, result);
        result.taxon = Taxon$$Parcelable.read(parcel, identityMap);
        result.promise = Promise$$Parcelable.read(parcel, identityMap);
        // The writer uses -1 for a null id and 1 otherwise, so any negative flag reads as null.
        if (parcel.readInt() < 0) {
            result.id = null;
        } else {
            result.id = parcel.readLong();
        }
        // Storing under the identity read from the parcel lets later occurrences of that identity
        // return this instance.
        identityMap.put(identity, result);
        return result;
    }
}
