/*
 * Writes a Vendor into a Parcel and reads it back in the same order: the nullable id behind a
 * marker int, then name, description and image URL as strings. Keys from the shared
 * IdentityCollection let a vendor already written in this parcel be sent as just its key and read
 * back as the same instance.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Vendor. write() and read() handle the fields in the same order and types.
 */
public class Vendor$$Parcelable implements Parcelable, ParcelWrapper<Vendor> {
  private Vendor vendor$$0;

  public Vendor$$Parcelable(Vendor vendor) {
    this.vendor$$0 = vendor;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(vendor$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Vendor vendor, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(vendor);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(vendor));
      // remoteId is a boxed Long, so null is written as -1 and a value as 1 followed by the long.
      if (vendor.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(vendor.remoteId);
      }
      parcel.writeString(vendor.name);
      parcel.writeString(vendor.description);
      parcel.writeString(vendor.imageUrl);
    }
  }

  @Override
  public Vendor getParcel() {
    return vendor$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Vendor$$Parcelable> CREATOR = new Creator<Vendor$$Parcelable>() {
    @Override
    public Vendor$$Parcelable createFromParcel(Parcel parcel) {
      return new Vendor$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Vendor$$Parcelable[] newArray(int size) {
      return new Vendor$$Parcelable[size];
    }
  };

  public static Vendor read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    Vendor vendor = new Vendor();
    // The vendor is registered before its fields are read, so a reference back to it resolves to
    // this instance.
    identityMap.put(reservation, vendor);
    vendor.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    vendor.name = parcel.readString();
    vendor.description = parcel.readString();
    vendor.imageUrl = parcel.readString();
    // Once all fields are read, the vendor is stored under the key read from the parcel, so later
    // references to that key return it.
    identityMap.put(identity, vendor);
    return vendor;
  }
}
