/*
 * Flattens a BasketThreshold into an Android Parcel and rebuilds it, wrapping the instance so it
 * can pass through Parcelable APIs and be unwrapped with getParcel. writeToParcel and the Creator
 * each hand a fresh IdentityCollection to the static write and read. Those two must visit the
 * fields in exactly the same order. Each instance is prefixed with an identity int, so one already
 * in the collection is written as that int alone and read back as the same object.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class BasketThreshold$$Parcelable
        implements Parcelable, ParcelWrapper<BasketThreshold> {
    private BasketThreshold basketThreshold$$0;

    /**
     * Each createFromParcel starts from a new IdentityCollection(), just as writeToParcel does.
     */
    public static final Parcelable.Creator<BasketThreshold$$Parcelable> CREATOR = new Parcelable.Creator<BasketThreshold$$Parcelable>() {
        public BasketThreshold$$Parcelable createFromParcel(Parcel parcel) {
            return new BasketThreshold$$Parcelable(BasketThreshold$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public BasketThreshold$$Parcelable[] newArray(int size) {
            return new BasketThreshold$$Parcelable[size];
        }
    };

    public BasketThreshold$$Parcelable(BasketThreshold basketThreshold$$2) {
        basketThreshold$$0 = basketThreshold$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(basketThreshold$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.mitalin.snowflakes.hoverfly.models.BasketThreshold basketThreshold, Parcel parcel, int i, IdentityCollection identitySet) {
        // getKey returns -1 for an object not yet written in this pass; otherwise only its earlier
        // id goes into the parcel and no fields follow.
        int identity = identitySet.getKey(basketThreshold);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(basketThreshold));
            parcel.writeString(basketThreshold.displayDeliveryFeeThreshold);
            // Nullable Doubles carry a marker: -1 for null, else 1 followed by the value. For
            // example, deliveryFeeDiscount 2.5 writes 1 then 2.5, while null writes only -1 and
            // read then consumes no double.
            if (basketThreshold.deliveryFeeDiscount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(basketThreshold.deliveryFeeDiscount.doubleValue());
            }
            if (basketThreshold.bigBasketThreshold == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(basketThreshold.bigBasketThreshold.doubleValue());
            }
            // smallOrderThreshold is a primitive, so it is written bare with no marker.
            parcel.writeDouble(basketThreshold.smallOrderThreshold);
            parcel.writeString(basketThreshold.displayBigBasketThreshold);
            parcel.writeString(basketThreshold.deliveryFeePromoDescription);
            if (basketThreshold.deliveryFeeThreshold == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(basketThreshold.deliveryFeeThreshold.doubleValue());
            }
            parcel.writeString(basketThreshold.displaySmallOrderThreshold);
            parcel.writeString(basketThreshold.displayDeliveryFeeDiscount);
        }
    }

    public int describeContents() {
        return 0;
    }

    public BasketThreshold getParcel() {
        return basketThreshold$$0;
    }

    /**
     * Mirrors write field for field; changing the order or adding a field on one side only shifts
     * every later read onto the wrong bytes.
     */
    public static BasketThreshold read(Parcel parcel, IdentityCollection identitySet) {
        int i = parcel.readInt();
        // An id already in the collection was read earlier in this pass; a reserved one belongs to
        // an object still being built, which cannot be returned, so reading stops.
        if (identitySet.containsKey(i)) {
            if (identitySet.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identitySet.get(i);
        }
        // The new instance is registered under a reserved key before any field is read. It is
        // recorded under the stream id i only after all fields are set, so a later occurrence of i
        // returns this same object.
        int key = identitySet.reserve();
        com.mitalin.snowflakes.hoverfly.models.BasketThreshold basketThreshold = new BasketThreshold();
        identitySet.put(key, basketThreshold);
        basketThreshold.displayDeliveryFeeThreshold = parcel.readString();
        // Any negative marker reads as null; the double is consumed only when the marker was
        // non-negative.
        basketThreshold.deliveryFeeDiscount = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        basketThreshold.bigBasketThreshold = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        basketThreshold.smallOrderThreshold = parcel.readDouble();
        basketThreshold.displayBigBasketThreshold = parcel.readString();
        basketThreshold.deliveryFeePromoDescription = parcel.readString();
        basketThreshold.deliveryFeeThreshold = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        basketThreshold.displaySmallOrderThreshold = parcel.readString();
        basketThreshold.displayDeliveryFeeDiscount = parcel.readString();
        identitySet.put(i, basketThreshold);
        return basketThreshold;
    }
}
