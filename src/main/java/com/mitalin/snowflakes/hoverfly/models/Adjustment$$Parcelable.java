/*
 * Turns an Adjustment into parcel values and back, for Android's Parcelable mechanism. write()
 * records each instance under an identity number in an IdentityCollection, so an instance met
 * again is written as that number alone. read() resolves those numbers back to the instances it
 * has already built. The two methods must agree field for field on order and type, because the
 * parcel carries no field names.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Adjustment. write() and read() handle the fields in the same order and types.
 */
public class Adjustment$$Parcelable implements Parcelable, ParcelWrapper<Adjustment> {
  private Adjustment adjustment$$0;

  public Adjustment$$Parcelable(Adjustment adjustment) {
    this.adjustment$$0 = adjustment;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(adjustment$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes either a known identity alone, or a new identity followed by the fields. For remoteId
   * 42 the parcel gets the new identity, then 1, then 42; a null remoteId gets -1 and no long.
   */
  public static void write(Adjustment adjustment, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(adjustment);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(adjustment));
      if (adjustment.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(adjustment.remoteId);
      }
      parcel.writeString(adjustment.label);
      parcel.writeDouble(adjustment.amount);
      parcel.writeString(adjustment.displayAmount);
      parcel.writeString(adjustment.sourceType);
    }
  }

  @Override
  public Adjustment getParcel() {
    return adjustment$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Adjustment$$Parcelable> CREATOR = new Creator<Adjustment$$Parcelable>() {
    @Override
    public Adjustment$$Parcelable createFromParcel(Parcel parcel) {
      return new Adjustment$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Adjustment$$Parcelable[] newArray(int size) {
      return new Adjustment$$Parcelable[size];
    }
  };

  /**
   * Reads the identity first. A finished instance is returned as is, while a reserved one means it
   * is still being built, which throws. A new instance is reserved before its fields are read,
   * then stored under the written identity.
   */
  public static Adjustment read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    Adjustment adjustment = new Adjustment();
    identityMap.put(reservation, adjustment);
    adjustment.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    adjustment.label = parcel.readString();
    adjustment.amount = parcel.readDouble();
    adjustment.displayAmount = parcel.readString();
    adjustment.sourceType = parcel.readString();
    identityMap.put(identity, adjustment);
    return adjustment;
  }
}
