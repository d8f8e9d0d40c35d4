/*
 * Moves a FreeItem between Android components through a Parcel: writeToParcel delegates to the
 * static write, and CREATOR calls the static read with a fresh IdentityCollection. An instance
 * already written in the same pass is sent as its identity key alone, and read returns the object
 * already rebuilt for that key.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for FreeItem. write() and read() handle the fields in the same order and types.
 */
public class FreeItem$$Parcelable implements Parcelable, ParcelWrapper<FreeItem> {
  private FreeItem freeItem$$0;

  public FreeItem$$Parcelable(FreeItem freeItem) {
    this.freeItem$$0 = freeItem;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(freeItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(FreeItem freeItem, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(freeItem);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(freeItem));
      // variantId is boxed, so a -1 flag marks null and a 1 flag precedes the long; read checks
      // the flag before reading the value.
      if (freeItem.variantId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(freeItem.variantId);
      }
      parcel.writeString(freeItem.imageUrl);
    }
  }

  @Override
  public FreeItem getParcel() {
    return freeItem$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<FreeItem$$Parcelable> CREATOR = new Creator<FreeItem$$Parcelable>() {
    @Override
    public FreeItem$$Parcelable createFromParcel(Parcel parcel) {
      return new FreeItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public FreeItem$$Parcelable[] newArray(int size) {
      return new FreeItem$$Parcelable[size];
    }
  };

  public static FreeItem read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key belongs to an object whose read has not finished, so meeting it again is
      // treated as a cycle and fails.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    FreeItem freeItem = new FreeItem();
    identityMap.put(reservation, freeItem);
    freeItem.variantId = parcel.readInt() < 0 ? null : parcel.readLong();
    freeItem.imageUrl = parcel.readString();
    // Stored under the writer's key so a repeat of that key elsewhere in the parcel returns this
    // instance.
    identityMap.put(identity, freeItem);
    return freeItem;
  }
}
