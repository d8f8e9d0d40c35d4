package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.a;
import org.parceler.c;

public class ProductType$$Parcelable
        implements Parcelable, c<ProductType> {
    private ProductType productType$$0;

    public static final Parcelable.Creator<ProductType$$Parcelable> CREATOR = new Parcelable.Creator<ProductType$$Parcelable>() {
        public ProductType$$Parcelable createFromParcel(Parcel parcel) {
            return new ProductType$$Parcelable(ProductType$$Parcelable.read(parcel, new a()));
        }

        public ProductType$$Parcelable[] newArray(int size) {
            return new ProductType$$Parcelable[size];
        }
    };

    public ProductType$$Parcelable(ProductType productType$$2) {
        productType$$0 = productType$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(productType$$0, parcel, flags, new a());
    }

    /**
     * Writes name, then taxonId. read consumes them in that same order.
     */
    public static void write(ProductType productType, Parcel parcel, int i, a identitySet) {
        int identity = identitySet.c(productType);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.e(productType));
            parcel.writeString(productType.name);
            if (productType.taxonId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(productType.taxonId.longValue());
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public ProductType getParcel() {
        return productType$$0;
    }

    public static ProductType read(Parcel parcel, a identitySet) {
        int i = parcel.readInt();
        if (identitySet.a(i)) {
            if (identitySet.d(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductType) identitySet.b(i);
        }
        int key = identitySet.g();
        ProductType productType = new ProductType();
        identitySet.f(key, productType);
        productType.name = parcel.readString();
        productType.taxonId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        identitySet.f(i, productType);
        return productType;
    }
}
