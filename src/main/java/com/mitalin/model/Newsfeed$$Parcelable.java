/*
 * Converts a Newsfeed to and from an Android Parcel field by field, using a Parceler
 * IdentityCollection to keep track of object identity. writeToParcel and the CREATOR each start a
 * fresh identity map and hand it to the static write or read. Those methods pass the same map on
 * to the Extras converter, so the nested object shares it. read must consume values in exactly the
 * order write produces them.
 */
package com.mitalin.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Newsfeed$$Parcelable implements Parcelable, ParcelWrapper<Newsfeed> {
    private Newsfeed newsfeed;

    public static final Parcelable.Creator<Newsfeed$$Parcelable> CREATOR = new Parcelable.Creator<Newsfeed$$Parcelable>() {
        @Override
        public Newsfeed$$Parcelable createFromParcel(Parcel parcel) {
            return new Newsfeed$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Newsfeed$$Parcelable[] newArray(int size) {
            return new Newsfeed$$Parcelable[size];
        }
    };

    public Newsfeed$$Parcelable(Newsfeed newsfeed) {
        this.newsfeed = newsfeed;
    }

    /**
     * Reads the leading identity int first. An identity already mapped to a finished instance
     * returns that instance, so an object written twice in one parcel comes back as one shared
     * object. An identity that is still only reserved means an object refers back to itself while
     * it is being built, so the method throws.
     */
    public static Newsfeed read(Parcel parcel, IdentityCollection identitymap) {
        int identity = parcel.readInt();
        if (identitymap.containsKey(identity)) {
            if (identitymap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return identitymap.get(identity);
            }
        } else {
            // The new instance is registered under a reserved slot before its fields are read, and
            // under the parcel's identity once every field is filled.
            int unique_id = identitymap.reserve();
            Newsfeed newsfeed = new Newsfeed();
            identitymap.put(unique_id, newsfeed);
            ((Newsfeed) newsfeed).colorSchemeBackground = parcel.readString();
            ((Newsfeed) newsfeed).colorTextBackground = parcel.readString();
            ((Newsfeed) newsfeed).imageUrl = parcel.readString();
            ((Newsfeed) newsfeed).description = parcel.readString();
            ((Newsfeed) newsfeed).extras = Newsfeed$Extras$$Parcelable.read(parcel, identitymap);
            ((Newsfeed) newsfeed).title = parcel.readString();
            ((Newsfeed) newsfeed).remoteId = parcel.readString();
            identitymap.put(identity, newsfeed);
            return newsfeed;
        }
    }

    public static void write(Newsfeed newsfeed, Parcel parcel, int flags, IdentityCollection identitymap) {
        // getKey yields -1 for an object this map has not yet seen. In that case put assigns a new
        // identity, which is written, followed by every field. Otherwise only the existing
        // identity is written.
        int identity = identitymap.getKey(newsfeed);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitymap.put(newsfeed));
            // This field order is the contract with read: the two colors, imageUrl, description,
            // the nested extras, title, then remoteId. Reordering one side alone misaligns every
            // later value.
            parcel.writeString(((Newsfeed) newsfeed).colorSchemeBackground);
            parcel.writeString(((Newsfeed) newsfeed).colorTextBackground);
            parcel.writeString(((Newsfeed) newsfeed).imageUrl);
            parcel.writeString(((Newsfeed) newsfeed).description);
            Newsfeed$Extras$$Parcelable.write(((Newsfeed) newsfeed).extras, parcel, flags, identitymap);
            parcel.writeString(((Newsfeed) newsfeed).title);
            parcel.writeString(((Newsfeed) newsfeed).remoteId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new map per call means identity sharing only spans this single write.
        write(newsfeed, parcel, flags, new IdentityCollection());
    }

    @Override
    public Newsfeed getParcel() {
        return newsfeed;
    }

}
