/*
 * Turns a Packaging into Android Parcel data and back. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection and pass it to the static write and read, which other wrappers can also
 * call with a shared collection. write emits an identity key and then every field in a fixed
 * order, and read consumes the parcel in exactly that order, so any field added, removed or
 * reordered must change in both methods together.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Packaging. write() and read() handle the fields in the same order and types.
 */
public class Packaging$$Parcelable implements Parcelable, ParcelWrapper<Packaging> {
  private Packaging packaging$$0;

  public Packaging$$Parcelable(Packaging packaging) {
    this.packaging$$0 = packaging;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(packaging$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Packaging packaging, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(packaging);
    // A key other than -1 means this object was already written in the same pass, so only its key
    // goes out and its fields are not repeated.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(packaging));
      // A nullable field is written as a marker int, -1 for null or 1 for present, with the value
      // after it only when present: remoteId 42 becomes 1 then 42L, and null becomes just -1.
      if (packaging.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(packaging.remoteId);
      }
      if (packaging.fullfillmentPackagingId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(packaging.fullfillmentPackagingId);
      }
      parcel.writeString(packaging.clientName);
      parcel.writeDouble(packaging.price);
      if (packaging.promoPrice == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(packaging.promoPrice);
      }
      parcel.writeString(packaging.displayPrice);
      parcel.writeString(packaging.displayNormalPrice);
      parcel.writeString(packaging.imageUrl);
      parcel.writeString(packaging.label);
      parcel.writeString(packaging.promotionLabel);
      // The Boolean is a marker and then 1 or 0, so true becomes 1,1 and false becomes 1,0.
      if (packaging.defaultPackaging == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(packaging.defaultPackaging ? 1 : 0);
      }
    }
  }

  @Override
  public Packaging getParcel() {
    return packaging$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Packaging$$Parcelable> CREATOR = new Creator<Packaging$$Parcelable>() {
    @Override
    public Packaging$$Parcelable createFromParcel(Parcel parcel) {
      return new Packaging$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Packaging$$Parcelable[] newArray(int size) {
      return new Packaging$$Parcelable[size];
    }
  };

  public static Packaging read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known identity returns the instance already built for it, so shared references stay shared
    // after reading.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The instance is registered under a reserved key before its fields are read, and it is stored
    // under the parcel's identity only at the end.
    int reservation = identityMap.reserve();
    Packaging packaging = new Packaging();
    identityMap.put(reservation, packaging);
    // The marker is read first and the long only when the marker is not negative, matching write;
    // reading the long every time would shift every later field.
    packaging.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    packaging.fullfillmentPackagingId = parcel.readInt() < 0 ? null : parcel.readLong();
    packaging.clientName = parcel.readString();
    packaging.price = parcel.readDouble();
    packaging.promoPrice = parcel.readInt() < 0 ? null : parcel.readDouble();
    packaging.displayPrice = parcel.readString();
    packaging.displayNormalPrice = parcel.readString();
    packaging.imageUrl = parcel.readString();
    packaging.label = parcel.readString();
    packaging.promotionLabel = parcel.readString();
    packaging.defaultPackaging = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
    identityMap.put(identity, packaging);
    return packaging;
  }
}
