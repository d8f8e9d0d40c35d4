/*
 * Writes a StoreCategories into a Parcel and rebuilds it: an identity key, then name, then
 * remoteId. write and read must keep that order. The shared IdentityCollection makes a category
 * seen twice in one parcel be written once and later referenced by key.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class StoreCategories$$Parcelable
    implements Parcelable, ParcelWrapper<StoreCategories>
{

    /**
     * Android finds this CREATOR by name; each unparcel starts a fresh IdentityCollection.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<StoreCategories$$Parcelable> CREATOR =
        new Parcelable.Creator<StoreCategories$$Parcelable>() {
        
        @Override
        public StoreCategories$$Parcelable createFromParcel(Parcel parcel) {
            return new StoreCategories$$Parcelable(
                StoreCategories$$Parcelable.read(parcel, new IdentityCollection()));
        }
        
        @Override
        public StoreCategories$$Parcelable[] newArray(int size) {
            return new StoreCategories$$Parcelable[size];
        }
    };
    
    private StoreCategories storeCategories$$0;
    
    public StoreCategories$$Parcelable(StoreCategories storeCategories) {
        storeCategories$$0 = storeCategories;
    }
    
    public void writeToParcel(Parcel parcel, int flags) {
        write(storeCategories$$0, parcel, flags, new IdentityCollection());
    }
    
    public static void write(StoreCategories storeCategories, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int identity = identitycollection.getKey(storeCategories);
        // -1 means this category is new to the parcel; otherwise only its earlier key is written.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Name goes before remoteId, and read takes them in that same order.
            parcel.writeInt(identitycollection.put(storeCategories));
            parcel.writeString(storeCategories.name);
            parcel.writeLong(storeCategories.remoteId);
        }
    }
    
    public int describeContents() {
        return 0;
    }
    
    public StoreCategories getParcel() {
        return storeCategories$$0;
    }
    
    public static StoreCategories read(Parcel parcel, IdentityCollection identitycollection) {
        StoreCategories result;
        int identity = parcel.readInt();
        if (identitycollection.containsKey(identity)) {
            // If the collection reports this key as reserved, read throws ParcelerRuntimeException
            // instead of returning the stored object.
            if (identitycollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            result = (StoreCategories)identitycollection.get(identity);
        } else {
            // The instance is stored under a reservation before its fields are read and under the
            // read identity afterwards.
            int reservation = identitycollection.reserve();
            StoreCategories storeCategories = new StoreCategories();
            identitycollection.put(reservation, storeCategories);
            String name = parcel.readString();
            storeCategories.name = name;
            // remoteId is a primitive long with no null marker, matching the bare writeLong in
            // write.
            storeCategories.remoteId = parcel.readLong();
            identitycollection.put(identity, storeCategories);
            result = storeCategories;
        }

        return result;
    }
}
