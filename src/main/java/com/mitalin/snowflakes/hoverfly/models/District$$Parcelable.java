/*
 * Parcels a District together with its nested State and rebuilds both. The same IdentityCollection
 * passes from the District's write or read into State$$Parcelable, so a State shared by several
 * districts in one pass is written once and read back as one instance. read mirrors write in this
 * order: identity, remoteId, name, stateId, then the State.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for District. write() and read() handle the fields in the same order and types.
 */
public class District$$Parcelable implements Parcelable, ParcelWrapper<District> {
  private District district$$0;

  public District$$Parcelable(District district) {
    this.district$$0 = district;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(district$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(District district, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(district);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(district));
      // Nullable Longs go as a marker int: -1 for null, or 1 followed by the value. A stateId of 7
      // is written as 1 then 7.
      if (district.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(district.remoteId);
      }
      parcel.writeString(district.name);
      if (district.stateId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(district.stateId);
      }
      // The State goes last, through its own wrapper, which writes its own identity first.
      State$$Parcelable.write(district.state, parcel, flags, identityMap);
    }
  }

  @Override
  public District getParcel() {
    return district$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<District$$Parcelable> CREATOR = new Creator<District$$Parcelable>() {
    @Override
    public District$$Parcelable createFromParcel(Parcel parcel) {
      return new District$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public District$$Parcelable[] newArray(int size) {
      return new District$$Parcelable[size];
    }
  };

  public static District read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    District district = new District();
    identityMap.put(reservation, district);
    // A negative marker gives null without reading a long, which keeps the later reads aligned.
    district.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    district.name = parcel.readString();
    district.stateId = parcel.readInt() < 0 ? null : parcel.readLong();
    // Passing identityMap on means a State already read in this pass comes back as the same
    // instance.
    district.state = State$$Parcelable.read(parcel, identityMap);
    identityMap.put(identity, district);
    return district;
  }
}
