/*
 * Parcels a CreditCard and rebuilds it. writeToParcel and the CREATOR call the static write and
 * read with a fresh IdentityCollection. Each card starts with an int identity: an instance already
 * written in the pass is sent as that number alone, and read returns the instance it already
 * built. read follows write's field order exactly, and the nested CardInfo is sent through Java
 * serialization rather than field by field.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for CreditCard. write and read handle the same fields in the same order; the
 * card details (a Serializable) go as one serialized value.
 */
public class CreditCard$$Parcelable
        implements Parcelable, ParcelWrapper<CreditCard> {
    private CreditCard creditCard$$0;

    public static final Parcelable.Creator<CreditCard$$Parcelable> CREATOR = new Parcelable.Creator<CreditCard$$Parcelable>() {
        public CreditCard$$Parcelable createFromParcel(Parcel parcel) {
            return new CreditCard$$Parcelable(CreditCard$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CreditCard$$Parcelable[] newArray(int size) {
            return new CreditCard$$Parcelable[size];
        }
    };

    public CreditCard$$Parcelable(CreditCard creditCard$$2) {
        creditCard$$0 = creditCard$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(creditCard$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.mitalin.snowflakes.hoverfly.models.CreditCard creditCard, Parcel parcel, int i, IdentityCollection identitySet) {
        int identity = identitySet.getKey(creditCard);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(creditCard));
            parcel.writeString(creditCard.alias);
            parcel.writeString(creditCard.recurringDetailReference);
            // Booleans go as ints, 1 for true and 0 for false; read accepts only 1 as true.
            parcel.writeInt(creditCard.require3d ? 1 : 0);
            // The whole CardInfo, or null, goes as one serialized value, so the identity
            // collection does not track its fields.
            parcel.writeSerializable(creditCard.info);
            parcel.writeInt(creditCard.selected ? 1 : 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    public CreditCard getParcel() {
        return creditCard$$0;
    }

    public static CreditCard read(Parcel parcel, IdentityCollection identitySet) {
        int i = parcel.readInt();
        if (identitySet.containsKey(i)) {
            if (identitySet.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identitySet.get(i);
        }
        // The key is reserved and filled with the empty card before any field is read, so a loop
        // back to it is caught above. The card is then stored under the parcel's identity i.
        int key = identitySet.reserve();
        com.mitalin.snowflakes.hoverfly.models.CreditCard creditCard = new CreditCard();
        identitySet.put(key, creditCard);
        creditCard.alias = parcel.readString();
        creditCard.recurringDetailReference = parcel.readString();
        creditCard.require3d = parcel.readInt() == 1;
        // The cast expects the serialized value to be a CardInfo.
        creditCard.info = (CreditCard.CardInfo) parcel.readSerializable();
        creditCard.selected = parcel.readInt() == 1;
        identitySet.put(i, creditCard);
        return creditCard;
    }
}
