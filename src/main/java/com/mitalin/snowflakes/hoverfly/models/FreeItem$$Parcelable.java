package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.a;
import org.parceler.c;

/**
 * Parcelable wrapper for FreeItem. write() and read() handle the fields in the same order and types.
 */
public class FreeItem$$Parcelable implements Parcelable, c<FreeItem> {
  private FreeItem freeItem$$0;

  public FreeItem$$Parcelable(FreeItem freeItem) {
    this.freeItem$$0 = freeItem;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(freeItem$$0, parcel, flags, new a());
  }

  public static void write(FreeItem freeItem, Parcel parcel, int flags, a identityMap) {
    int identity = identityMap.c(freeItem);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.e(freeItem));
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
      return new FreeItem$$Parcelable(read(parcel, new a()));
    }

    @Override
    public FreeItem$$Parcelable[] newArray(int size) {
      return new FreeItem$$Parcelable[size];
    }
  };

  public static FreeItem read(Parcel parcel, a identityMap) {
    int identity = parcel.readInt();
    if (identityMap.a(identity)) {
      if (identityMap.d(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (FreeItem) identityMap.b(identity);
    }
    int reservation = identityMap.g();
    FreeItem freeItem = new FreeItem();
    identityMap.f(reservation, freeItem);
    freeItem.variantId = parcel.readInt() < 0 ? null : parcel.readLong();
    freeItem.imageUrl = parcel.readString();
    identityMap.f(identity, freeItem);
    return freeItem;
  }
}
