/*
 * Serializes a Bundle, together with the lists and objects its fields point to, into an Android
 * Parcel and rebuilds the whole graph. writeToParcel and the Creator each open one
 * IdentityCollection and pass it down through every nested $$Parcelable write or read, so the
 * graph shares one id space for that pass. The static write and read walk the fields in one fixed
 * order, and each must match the other exactly. Lists are written as a size int followed by their
 * elements, with -1 for null. Nullable numbers get a -1 or 1 marker before the value.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Bundle$$Parcelable
        implements Parcelable, ParcelWrapper<Bundle> {
    private Bundle bundle$$0;

    public static final Parcelable.Creator<Bundle$$Parcelable> CREATOR = new Parcelable.Creator<Bundle$$Parcelable>() {
        public Bundle$$Parcelable createFromParcel(Parcel parcel) {
            // Each createFromParcel reads a whole graph with a fresh IdentityCollection, so ids
            // never carry over between parcels.
            return new Bundle$$Parcelable(Bundle$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Bundle$$Parcelable[] newArray(int size) {
            return new Bundle$$Parcelable[size];
        }
    };

    public Bundle$$Parcelable(Bundle bundle$$2) {
        bundle$$0 = bundle$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(bundle$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The int i is the flags argument, forwarded unchanged to every nested writer.
     */
    public static void write(com.mitalin.snowflakes.hoverfly.models.Bundle bundle, Parcel parcel, int i, IdentityCollection identitySet) {
        // A Bundle already written in this pass is emitted as its id only, so a repeated or cyclic
        // reference does not write its fields again.
        int identity = identitySet.getKey(bundle);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(bundle));
            // A null list writes -1; otherwise it writes the size and then each element, so two
            // entries write 2 followed by two LineItemBundle records. Because Bundle starts
            // lineItemBundles as an empty list, an untouched one writes 0.
            if (bundle.lineItemBundles == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(bundle.lineItemBundles.size());
                Iterator<LineItemBundle> it = bundle.lineItemBundles.iterator();
                while (it.hasNext()) {
                    // Every nested writer gets the same identitySet and flags, which keeps one id
                    // space across the graph.
                    LineItemBundle$$Parcelable.write(it.next(), parcel, i, identitySet);
                }
            }
            parcel.writeString(bundle.orderNumber);
            if (bundle.displayBannerTexts == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(bundle.displayBannerTexts.size());
                Iterator<String> it2 = bundle.displayBannerTexts.iterator();
                while (it2.hasNext()) {
                    // Strings need no per-element marker because writeString carries null itself.
                    parcel.writeString(it2.next());
                }
            }
            if (bundle.adjustments == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(bundle.adjustments.size());
                Iterator<Adjustment> it3 = bundle.adjustments.iterator();
                while (it3.hasNext()) {
                    Adjustment$$Parcelable.write(it3.next(), parcel, i, identitySet);
                }
            }
            // Single objects such as stockLocation get no marker here; whatever they need is
            // written by their own $$Parcelable writer.
            StockLocation$$Parcelable.write(bundle.stockLocation, parcel, i, identitySet);
            parcel.writeString(bundle.displayPromoPercentage);
            ReplacementPreference$$Parcelable.write(bundle.replacementPreference, parcel, i, identitySet);
            parcel.writeString(bundle.shopperNotes);
            parcel.writeString(bundle.screen);
            parcel.writeString(bundle.displayPromoPriceTotal);
            parcel.writeString(bundle.displayNormalPromoPriceTotal);
            if (bundle.total == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(bundle.total.doubleValue());
            }
            // Booleans are stored as 1 for true and 0 for false.
            parcel.writeInt(bundle.expanded ? 1 : 0);
            parcel.writeInt(bundle.btnSubItemEnabled ? 1 : 0);
            if (bundle.price == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(bundle.price.doubleValue());
            }
            // Nullable Integers use the same -1/1 marker as the Doubles, then writeInt; for
            // example, maxPromoQuantity 3 writes 1 then 3.
            if (bundle.maxPromoQuantity == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(bundle.maxPromoQuantity.intValue());
            }
            Variant$$Parcelable.write(bundle.variant, parcel, i, identitySet);
            if (bundle.promotionAdjustments == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(bundle.promotionAdjustments.size());
                Iterator<Adjustment> it4 = bundle.promotionAdjustments.iterator();
                while (it4.hasNext()) {
                    Adjustment$$Parcelable.write(it4.next(), parcel, i, identitySet);
                }
            }
            parcel.writeInt(bundle.isBundleLineItem ? 1 : 0);
            if (bundle.variantId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // variantId is a Long, so after marker 1 it takes a full long.
                parcel.writeLong(bundle.variantId.longValue());
            }
            parcel.writeString(bundle.singleDisplayAmount);
            parcel.writeString(bundle.displaySavingText);
            if (bundle.normalQuantity == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(bundle.normalQuantity.intValue());
            }
            parcel.writeString(bundle.displaySingleNormalPrice);
            Order$$Parcelable.write(bundle.order, parcel, i, identitySet);
            parcel.writeString(bundle.displayNormalPrice);
            parcel.writeString(bundle.singleDisplayUnit);
            if (bundle.quantity == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(bundle.quantity.intValue());
            }
            if (bundle.freeItemQuantity == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(bundle.freeItemQuantity.intValue());
            }
            ReplacementShopperPickPayload$$Parcelable.write(bundle.replacementShopperPickPayload, parcel, i, identitySet);
            if (bundle.displayPromoActions == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(bundle.displayPromoActions.size());
                Iterator<DisplayPromoAction> it5 = bundle.displayPromoActions.iterator();
                while (it5.hasNext()) {
                    DisplayPromoAction$$Parcelable.write(it5.next(), parcel, i, identitySet);
                }
            }
            // remoteId and, further down, bundleCount are primitives and go in without a marker.
            parcel.writeLong(bundle.remoteId);
            parcel.writeInt(bundle.isOutOfStock ? 1 : 0);
            parcel.writeString(bundle.displayAmount);
            if (bundle.singleNormalPrice == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(bundle.singleNormalPrice.doubleValue());
            }
            if (bundle.promotions == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(bundle.promotions.size());
                Iterator<Promotion> it6 = bundle.promotions.iterator();
                while (it6.hasNext()) {
                    Promotion$$Parcelable.write(it6.next(), parcel, i, identitySet);
                }
            }
            parcel.writeInt(bundle.bundleCount);
            if (bundle.promoQuantity == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(bundle.promoQuantity.intValue());
            }
            parcel.writeString(bundle.replacementOption);
            if (bundle.maxOrderQuantity == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(bundle.maxOrderQuantity.intValue());
            }
            parcel.writeString(bundle.displayNormalPriceTotal);
        }
    }

    /**
     * Returns 0 because no file descriptors are flagged in this content.
     */
    public int describeContents() {
        return 0;
    }

    public Bundle getParcel() {
        return bundle$$0;
    }

    /**
     * Reads fields in exactly the order write emitted them; any mismatch shifts every later value
     * onto the wrong bytes.
     */
    public static com.mitalin.snowflakes.hoverfly.models.Bundle read(Parcel parcel, IdentityCollection identitySet) {
        int i = parcel.readInt();
        // An id seen before in this pass returns the existing instance; one still reserved is
        // mid-build, and reading stops with an exception.
        if (identitySet.containsKey(i)) {
            if (identitySet.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.mitalin.snowflakes.hoverfly.models.Bundle) identitySet.get(i);
        }
        // The empty Bundle is registered before any nested read runs. It is filed under the stream
        // id i only after the last field.
        int key = identitySet.reserve();
        com.mitalin.snowflakes.hoverfly.models.Bundle bundle = new com.mitalin.snowflakes.hoverfly.models.Bundle();
        identitySet.put(key, bundle);
        int readInt = parcel.readInt();
        // A negative size yields a null list and the loop runs zero times. A size of 0 gives an
        // empty ArrayList, so an empty list round-trips as empty, not null.
        ArrayList arrayList = readInt < 0 ? null : new ArrayList(readInt);
        // i2 is the counter for the promotions loop further down.
        int i2 = 0;
        for (int i3 = 0; i3 < readInt; i3++) {
            arrayList.add(LineItemBundle$$Parcelable.read(parcel, identitySet));
        }
        bundle.lineItemBundles = arrayList;
        bundle.orderNumber = parcel.readString();
        int readInt2 = parcel.readInt();
        ArrayList arrayList2 = readInt2 < 0 ? null : new ArrayList(readInt2);
        for (int i4 = 0; i4 < readInt2; i4++) {
            // Each banner text is read as a plain string, matching the writeString loop in write.
            arrayList2.add(parcel.readString());
        }
        bundle.displayBannerTexts = arrayList2;
        int readInt3 = parcel.readInt();
        ArrayList arrayList3 = readInt3 < 0 ? null : new ArrayList(readInt3);
        for (int i5 = 0; i5 < readInt3; i5++) {
            arrayList3.add(Adjustment$$Parcelable.read(parcel, identitySet));
        }
        bundle.adjustments = arrayList3;
        bundle.stockLocation = StockLocation$$Parcelable.read(parcel, identitySet);
        bundle.displayPromoPercentage = parcel.readString();
        bundle.replacementPreference = ReplacementPreference$$Parcelable.read(parcel, identitySet);
        bundle.shopperNotes = parcel.readString();
        bundle.screen = parcel.readString();
        bundle.displayPromoPriceTotal = parcel.readString();
        bundle.displayNormalPromoPriceTotal = parcel.readString();
        bundle.total = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        bundle.expanded = parcel.readInt() == 1;
        bundle.btnSubItemEnabled = parcel.readInt() == 1;
        bundle.price = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        bundle.maxPromoQuantity = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // Nested objects are read from the same slot write used, each through its own reader
        // sharing identitySet.
        bundle.variant = Variant$$Parcelable.read(parcel, identitySet);
        int readInt4 = parcel.readInt();
        ArrayList arrayList4 = readInt4 < 0 ? null : new ArrayList(readInt4);
        for (int i6 = 0; i6 < readInt4; i6++) {
            arrayList4.add(Adjustment$$Parcelable.read(parcel, identitySet));
        }
        bundle.promotionAdjustments = arrayList4;
        bundle.isBundleLineItem = parcel.readInt() == 1;
        bundle.variantId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        bundle.singleDisplayAmount = parcel.readString();
        bundle.displaySavingText = parcel.readString();
        // For Integer fields, a negative marker gives null without consuming the value int.
        bundle.normalQuantity = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        bundle.displaySingleNormalPrice = parcel.readString();
        bundle.order = Order$$Parcelable.read(parcel, identitySet);
        bundle.displayNormalPrice = parcel.readString();
        bundle.singleDisplayUnit = parcel.readString();
        bundle.quantity = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        bundle.freeItemQuantity = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        bundle.replacementShopperPickPayload = ReplacementShopperPickPayload$$Parcelable.read(parcel, identitySet);
        int readInt5 = parcel.readInt();
        ArrayList arrayList5 = readInt5 < 0 ? null : new ArrayList(readInt5);
        for (int i7 = 0; i7 < readInt5; i7++) {
            arrayList5.add(DisplayPromoAction$$Parcelable.read(parcel, identitySet));
        }
        bundle.displayPromoActions = arrayList5;
        bundle.remoteId = parcel.readLong();
        bundle.isOutOfStock = parcel.readInt() == 1;
        bundle.displayAmount = parcel.readString();
        bundle.singleNormalPrice = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        int readInt6 = parcel.readInt();
        ArrayList arrayList6 = readInt6 < 0 ? null : new ArrayList(readInt6);
        // Same size-then-elements pattern, counted with i2 from zero.
        while (i2 < readInt6) {
            arrayList6.add(Promotion$$Parcelable.read(parcel, identitySet));
            i2++;
        }
        bundle.promotions = arrayList6;
        bundle.bundleCount = parcel.readInt();
        bundle.promoQuantity = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        bundle.replacementOption = parcel.readString();
        bundle.maxOrderQuantity = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        bundle.displayNormalPriceTotal = parcel.readString();
        // Files the finished Bundle under the id read first, so a later reference to that id
        // returns this object.
        identitySet.put(i, bundle);
        return bundle;
    }
}
