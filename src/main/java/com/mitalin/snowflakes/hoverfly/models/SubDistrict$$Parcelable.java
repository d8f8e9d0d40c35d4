/*
 * Wraps a SubDistrict for an Android Parcel. It writes the id, name and zip code, then the
 * District through District$$Parcelable with the same IdentityCollection. Because the map is
 * shared, a District reached twice in one pass is stored once and read back as one object. Each
 * SubDistrict block starts with an int id, which read uses to return an instance already built in
 * this pass.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for SubDistrict. write() and read() handle the fields in the same order and types.
 */
public class SubDistrict$$Parcelable implements Parcelable, ParcelWrapper<SubDistrict> {
  private SubDistrict subDistrict$$0;

  public SubDistrict$$Parcelable(SubDistrict subDistrict) {
    this.subDistrict$$0 = subDistrict;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(subDistrict$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(SubDistrict subDistrict, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(subDistrict);
    if (identity != -1) {
      // The SubDistrict was already written in this pass, so only its id is written and none of
      // its fields.
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(subDistrict));
      // remoteId is a primitive long, so it is written with no null marker, and the -1 default
      // passes through unchanged.
      parcel.writeLong(subDistrict.remoteId);
      parcel.writeString(subDistrict.name);
      parcel.writeString(subDistrict.zipcode);
      // The district is written inside the sub-district's block, so read must take it at this same
      // position, after the zip code.
      District$$Parcelable.write(subDistrict.district, parcel, flags, identityMap);
    }
  }

  @Override
  public SubDistrict getParcel() {
    return subDistrict$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<SubDistrict$$Parcelable> CREATOR = new Creator<SubDistrict$$Parcelable>() {
    @Override
    public SubDistrict$$Parcelable createFromParcel(Parcel parcel) {
      return new SubDistrict$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public SubDistrict$$Parcelable[] newArray(int size) {
      return new SubDistrict$$Parcelable[size];
    }
  };

  public static SubDistrict read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The new object goes into the map under a reservation before its district is read, and the
    // district read uses the same map.
    int reservation = identityMap.reserve();
    SubDistrict subDistrict = new SubDistrict();
    identityMap.put(reservation, subDistrict);
    subDistrict.remoteId = parcel.readLong();
    subDistrict.name = parcel.readString();
    subDistrict.zipcode = parcel.readString();
    subDistrict.district = District$$Parcelable.read(parcel, identityMap);
    // Binds the finished object to the id read at the start, so a later id-only entry in this pass
    // returns it.
    identityMap.put(identity, subDistrict);
    return subDistrict;
  }
}
