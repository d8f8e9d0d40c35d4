/*
 * Converts a Newsfeed.Extras to and from an Android Parcel, using the same identity scheme as the
 * Newsfeed converter. That converter calls read and write here directly with its own
 * IdentityCollection. The CREATOR and writeToParcel start a fresh map when an Extras is parceled
 * on its own. On both paths an object written twice in one operation costs only an identity int on
 * its second appearance. Each field is stored as a nullable string, and the type enum travels by
 * its constant name. read takes the values back in the same fixed order that write emits them.
 */
package com.mitalin.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Newsfeed$Extras$$Parcelable implements Parcelable, ParcelWrapper<Newsfeed.Extras> {
    private Newsfeed.Extras extras;

    public static final Parcelable.Creator<Newsfeed$Extras$$Parcelable> CREATOR = new Parcelable.Creator<Newsfeed$Extras$$Parcelable>() {
        @Override
        public Newsfeed$Extras$$Parcelable createFromParcel(Parcel parcel) {
            // Each standalone unparcel gets its own identity map, so no instances are shared with
            // other parcels.
            return new Newsfeed$Extras$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Newsfeed$Extras$$Parcelable[] newArray(int size) {
            return new Newsfeed$Extras$$Parcelable[size];
        }
    };

    /**
     * Wraps the given instance without copying; getParcel hands back the same reference.
     */
    public Newsfeed$Extras$$Parcelable(Newsfeed.Extras extras) {
        this.extras = extras;
    }

    /**
     * Returns an existing instance for an identity that has already been completed. Throws for an
     * identity that is only reserved, since that points to an object referring to itself during
     * construction. Any other identity builds a new Extras.
     */
    public static Newsfeed.Extras read(Parcel parcel, IdentityCollection identitymap) {
        int identity = parcel.readInt();
        if (identitymap.containsKey(identity)) {
            if (identitymap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Newsfeed.Extras) identitymap.get(identity);
            }
        } else {
            // The instance is put into the map under a reserved slot before its fields are read,
            // and is mapped under the parcel's identity once it is complete.
            int unique_id = identitymap.reserve();
            Newsfeed.Extras extras = new Newsfeed.Extras();
            identitymap.put(unique_id, extras);
            ((Newsfeed.Extras) extras).longDescription = parcel.readString();
            ((Newsfeed.Extras) extras).note = parcel.readString();
            ((Newsfeed.Extras) extras).displayOnFoiSection = parcel.readString();
            ((Newsfeed.Extras) extras).buttonName = parcel.readString();
            ((Newsfeed.Extras) extras).supplierId = parcel.readString();
            ((Newsfeed.Extras) extras).hideFromStoreHome = parcel.readString();
            ((Newsfeed.Extras) extras).bannerType = parcel.readString();
            ((Newsfeed.Extras) extras).cardsImage = parcel.readString();
            ((Newsfeed.Extras) extras).stockLocationId = parcel.readString();
            ((Newsfeed.Extras) extras).imgMobile = parcel.readString();
            ((Newsfeed.Extras) extras).backgroundFOICard = parcel.readString();
            ((Newsfeed.Extras) extras).flashSale = parcel.readString();
            ((Newsfeed.Extras) extras).minimumPurchase = parcel.readString();
            ((Newsfeed.Extras) extras).colorSchemeVoucher = parcel.readString();
            // The type is read as a nullable string and turned back into the enum with
            // Enum.valueOf. A null stays null, so the Extras getter later reports it as UNKNOWN. A
            // name that matches no constant makes Enum.valueOf throw IllegalArgumentException.
            String type = parcel.readString();
            ((Newsfeed.Extras) extras).type = type == null ? null : (Newsfeed.Type) Enum.valueOf(Newsfeed.Type.class, type);
            ((Newsfeed.Extras) extras).promotionId = parcel.readString();
            ((Newsfeed.Extras) extras).hideFromNewsFeed = parcel.readString();
            ((Newsfeed.Extras) extras).expiryDate = parcel.readString();
            ((Newsfeed.Extras) extras).displayAt = parcel.readString();
            ((Newsfeed.Extras) extras).terms = parcel.readString();
            ((Newsfeed.Extras) extras).cityIds = parcel.readString();
            ((Newsfeed.Extras) extras).voucherCode = parcel.readString();
            ((Newsfeed.Extras) extras).supplierIds = parcel.readString();
            ((Newsfeed.Extras) extras).imageLargeUrl = parcel.readString();
            ((Newsfeed.Extras) extras).deeplink = parcel.readString();
            ((Newsfeed.Extras) extras).promoType = parcel.readString();
            ((Newsfeed.Extras) extras).priority = parcel.readString();
            ((Newsfeed.Extras) extras).titleVoucherTiles = parcel.readString();
            ((Newsfeed.Extras) extras).url = parcel.readString();
            ((Newsfeed.Extras) extras).displayOnSearchScreen = parcel.readString();
            ((Newsfeed.Extras) extras).subtitle = parcel.readString();
            ((Newsfeed.Extras) extras).colorSchemeCard = parcel.readString();
            ((Newsfeed.Extras) extras).timeFinish = parcel.readString();
            ((Newsfeed.Extras) extras).titleExtras = parcel.readString();
            ((Newsfeed.Extras) extras).displayOnHomescreen = parcel.readString();
            ((Newsfeed.Extras) extras).displayOnVoucherTiles = parcel.readString();
            ((Newsfeed.Extras) extras).positionRow = parcel.readString();
            ((Newsfeed.Extras) extras).textFoiCard = parcel.readString();
            // From here on the identity maps to this finished object, so later references in the
            // same parcel resolve to it.
            identitymap.put(identity, extras);
            return extras;
        }
    }

    public static void write(Newsfeed.Extras extras, Parcel parcel, int flags, IdentityCollection identitymap) {
        // -1 means this map has not written the object yet. A first write records it and emits the
        // new identity followed by all values. A repeat write emits only the identity int.
        int identity = identitymap.getKey(extras);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitymap.put(extras));
            // The order must match read exactly: 38 values in all, with the type as the fifteenth.
            // Inserting or moving a field on one side only shifts every following value into the
            // wrong field.
            parcel.writeString(((Newsfeed.Extras) extras).longDescription);
            parcel.writeString(((Newsfeed.Extras) extras).note);
            parcel.writeString(((Newsfeed.Extras) extras).displayOnFoiSection);
            parcel.writeString(((Newsfeed.Extras) extras).buttonName);
            parcel.writeString(((Newsfeed.Extras) extras).supplierId);
            parcel.writeString(((Newsfeed.Extras) extras).hideFromStoreHome);
            parcel.writeString(((Newsfeed.Extras) extras).bannerType);
            parcel.writeString(((Newsfeed.Extras) extras).cardsImage);
            parcel.writeString(((Newsfeed.Extras) extras).stockLocationId);
            parcel.writeString(((Newsfeed.Extras) extras).imgMobile);
            // The cached card colors, backgroundFOICard here and textFoiCard at the end, are
            // written too, so a color already parsed from colorSchemeCard survives unparceling.
            parcel.writeString(((Newsfeed.Extras) extras).backgroundFOICard);
            parcel.writeString(((Newsfeed.Extras) extras).flashSale);
            parcel.writeString(((Newsfeed.Extras) extras).minimumPurchase);
            parcel.writeString(((Newsfeed.Extras) extras).colorSchemeVoucher);
            // Writes name(), not the lowercase key returned by toString, so VOUCHER travels as
            // "VOUCHER". This matches the Enum.valueOf call in read.
            parcel.writeString(((Newsfeed.Extras) extras).type == null ? null : ((Newsfeed.Extras) extras).type.name());
            parcel.writeString(((Newsfeed.Extras) extras).promotionId);
            parcel.writeString(((Newsfeed.Extras) extras).hideFromNewsFeed);
            parcel.writeString(((Newsfeed.Extras) extras).expiryDate);
            parcel.writeString(((Newsfeed.Extras) extras).displayAt);
            parcel.writeString(((Newsfeed.Extras) extras).terms);
            parcel.writeString(((Newsfeed.Extras) extras).cityIds);
            parcel.writeString(((Newsfeed.Extras) extras).voucherCode);
            parcel.writeString(((Newsfeed.Extras) extras).supplierIds);
            parcel.writeString(((Newsfeed.Extras) extras).imageLargeUrl);
            parcel.writeString(((Newsfeed.Extras) extras).deeplink);
            parcel.writeString(((Newsfeed.Extras) extras).promoType);
            parcel.writeString(((Newsfeed.Extras) extras).priority);
            parcel.writeString(((Newsfeed.Extras) extras).titleVoucherTiles);
            parcel.writeString(((Newsfeed.Extras) extras).url);
            parcel.writeString(((Newsfeed.Extras) extras).displayOnSearchScreen);
            parcel.writeString(((Newsfeed.Extras) extras).subtitle);
            parcel.writeString(((Newsfeed.Extras) extras).colorSchemeCard);
            parcel.writeString(((Newsfeed.Extras) extras).timeFinish);
            parcel.writeString(((Newsfeed.Extras) extras).titleExtras);
            parcel.writeString(((Newsfeed.Extras) extras).displayOnHomescreen);
            parcel.writeString(((Newsfeed.Extras) extras).displayOnVoucherTiles);
            parcel.writeString(((Newsfeed.Extras) extras).positionRow);
            parcel.writeString(((Newsfeed.Extras) extras).textFoiCard);
        }
    }

    /**
     * Zero, because only strings and ints are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh map per call means identities only match within this one parcel.
        write(extras, parcel, flags, new IdentityCollection());
    }

    @Override
    public Newsfeed.Extras getParcel() {
        return extras;
    }

}
