/*
 * Writes a VariantQuantity into a Parcel and reads it back in the same order: variantId as a plain
 * long, then the stock location id and quantity, each preceded by a marker int that is -1 for null
 * and 1 for a value. The shared IdentityCollection lets a quantity written twice in one parcel go
 * out as its key and come back as the same instance.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for VariantQuantity. write() and read() handle the fields in the same order and types.
 */
public class VariantQuantity$$Parcelable implements Parcelable, ParcelWrapper<VariantQuantity> {
  private VariantQuantity variantQuantity$$0;

  public VariantQuantity$$Parcelable(VariantQuantity variantQuantity) {
    this.variantQuantity$$0 = variantQuantity;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(variantQuantity$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(VariantQuantity variantQuantity, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(variantQuantity);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(variantQuantity));
      // variantId is a primitive long, so it needs no null marker and takes exactly one long.
      parcel.writeLong(variantQuantity.variantId);
      if (variantQuantity.stockLocationId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // A stock location id of 7 is written as the int 1 then the long 7; null is only -1.
        parcel.writeLong(variantQuantity.stockLocationId);
      }
      if (variantQuantity.quantity == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(variantQuantity.quantity);
      }
    }
  }

  @Override
  public VariantQuantity getParcel() {
    return variantQuantity$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<VariantQuantity$$Parcelable> CREATOR = new Creator<VariantQuantity$$Parcelable>() {
    @Override
    public VariantQuantity$$Parcelable createFromParcel(Parcel parcel) {
      return new VariantQuantity$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public VariantQuantity$$Parcelable[] newArray(int size) {
      return new VariantQuantity$$Parcelable[size];
    }
  };

  public static VariantQuantity read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known key returns the quantity already read; a key still reserved means a loop, which
    // throws.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    VariantQuantity variantQuantity = new VariantQuantity();
    identityMap.put(reservation, variantQuantity);
    variantQuantity.variantId = parcel.readLong();
    // Each marker is read before its value, so a long or int is read only after a non-negative
    // marker, keeping the reads aligned with write.
    variantQuantity.stockLocationId = parcel.readInt() < 0 ? null : parcel.readLong();
    variantQuantity.quantity = parcel.readInt() < 0 ? null : parcel.readInt();
    identityMap.put(identity, variantQuantity);
    return variantQuantity;
  }
}
