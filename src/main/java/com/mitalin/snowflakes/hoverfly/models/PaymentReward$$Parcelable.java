/*
 * Converts a PaymentReward to and from an Android Parcel. After the identity key, write emits
 * isFreeShipping as an int and then total and totalDiscount as doubles, with no null markers, and
 * read takes them back in that order. Top-level calls start a new IdentityCollection, while the
 * static methods accept one from a caller.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for PaymentReward. write and read handle the same fields in the same order.
 */
public class PaymentReward$$Parcelable
        implements Parcelable, ParcelWrapper<PaymentReward> {
    private PaymentReward paymentReward$$0;

    public static final Parcelable.Creator<PaymentReward$$Parcelable> CREATOR = new Parcelable.Creator<PaymentReward$$Parcelable>() {
        public PaymentReward$$Parcelable createFromParcel(Parcel parcel) {
            return new PaymentReward$$Parcelable(PaymentReward$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public PaymentReward$$Parcelable[] newArray(int size) {
            return new PaymentReward$$Parcelable[size];
        }
    };

    public PaymentReward$$Parcelable(PaymentReward paymentReward$$2) {
        paymentReward$$0 = paymentReward$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(paymentReward$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.mitalin.snowflakes.hoverfly.models.PaymentReward paymentReward, Parcel parcel, int i, IdentityCollection identitySet) {
        int identity = identitySet.getKey(paymentReward);
        // A key other than -1 means the reward was already written in this pass, so only the key
        // is repeated.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(paymentReward));
            // The flag becomes 1 for true and 0 for false, and read maps only 1 back to true.
            parcel.writeInt(paymentReward.isFreeShipping ? 1 : 0);
            parcel.writeDouble(paymentReward.total);
            parcel.writeDouble(paymentReward.totalDiscount);
        }
    }

    public int describeContents() {
        return 0;
    }

    public PaymentReward getParcel() {
        return paymentReward$$0;
    }

    public static PaymentReward read(Parcel parcel, IdentityCollection identitySet) {
        int i = parcel.readInt();
        // A known key returns the instance read earlier, and a key that is still reserved ends
        // reading with ParcelerRuntimeException.
        if (identitySet.containsKey(i)) {
            if (identitySet.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identitySet.get(i);
        }
        // The new reward is registered under a reserved key before its fields are read, and it is
        // stored under the parcel's key at the end.
        int key = identitySet.reserve();
        com.mitalin.snowflakes.hoverfly.models.PaymentReward paymentReward = new PaymentReward();
        identitySet.put(key, paymentReward);
        paymentReward.isFreeShipping = parcel.readInt() == 1;
        // The doubles must be read in the order they were written, total before totalDiscount, or
        // the two values swap.
        paymentReward.total = parcel.readDouble();
        paymentReward.totalDiscount = parcel.readDouble();
        identitySet.put(i, paymentReward);
        return paymentReward;
    }
}
