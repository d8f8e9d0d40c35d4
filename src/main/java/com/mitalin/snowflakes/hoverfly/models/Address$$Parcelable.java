/*
 * Moves an Address through an Android Parcel and shares repeated instances. The first time an
 * Address appears it is written as a new identity key followed by its fields; later appearances
 * write only the key. read() rebuilds the fields and the nested sub-district, and returns the
 * instance already read when it sees a known key. Writer and reader each use one
 * IdentityCollection for the whole parcel, as writeToParcel and CREATOR do.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Address. write() and read() handle the fields in the same order and types.
 */
public class Address$$Parcelable implements Parcelable, ParcelWrapper<Address> {
  private Address address$$0;

  public Address$$Parcelable(Address address) {
    this.address$$0 = address;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(address$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Address address, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this address has not yet been written into this parcel.
    int identity = identityMap.getKey(address);
    if (identity != -1) {
      // For a repeat, only the earlier key is written, so the reader hands back the same object.
      parcel.writeInt(identity);
    } else {
      // put registers the address and returns its new key, which is written ahead of the fields.
      parcel.writeInt(identityMap.put(address));
      parcel.writeLong(address.remoteId);
      parcel.writeString(address.firstName);
      parcel.writeString(address.fullName);
      parcel.writeString(address.address1);
      parcel.writeString(address.addressNumber);
      parcel.writeString(address.addressDetail);
      parcel.writeString(address.deliveryInstruction);
      parcel.writeString(address.phone);
      parcel.writeString(address.city);
      parcel.writeString(address.zipcode);
      parcel.writeDouble(address.lat);
      parcel.writeDouble(address.lon);
      // Booleans go as ints, and read treats only 1 as true.
      parcel.writeInt(address.isPrimary ? 1 : 0);
      // A nullable Boolean uses a marker: -1 for null, otherwise 1 and then 0 or 1. For example,
      // false is written as 1 then 0.
      if (address.isGps == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(address.isGps ? 1 : 0);
      }
      parcel.writeString(address.countryCode);
      // The identity map is shared, so a sub-district already written travels as its key only.
      SubDistrict$$Parcelable.write(address.subDistrict, parcel, flags, identityMap);
    }
  }

  @Override
  public Address getParcel() {
    return address$$0;
  }

  @Override
  public int describeContents() {
    // 0 means the contents hold no file descriptors.
    return 0;
  }

  public static final Parcelable.Creator<Address$$Parcelable> CREATOR = new Creator<Address$$Parcelable>() {
    @Override
    public Address$$Parcelable createFromParcel(Parcel parcel) {
      // Each parcel read starts a fresh identity map, matching writeToParcel.
      return new Address$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Address$$Parcelable[] newArray(int size) {
      return new Address$$Parcelable[size];
    }
  };

  public static Address read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key seen earlier in this parcel resolves to the instance already built for it.
    if (identityMap.containsKey(identity)) {
      // A key that is only reserved points back at an instance still being built, so reading stops
      // with an exception.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The new instance is registered under a reserved key before its fields are read, because the
    // nested sub-district read uses the same map.
    int reservation = identityMap.reserve();
    Address address = new Address();
    identityMap.put(reservation, address);
    address.remoteId = parcel.readLong();
    address.firstName = parcel.readString();
    address.fullName = parcel.readString();
    address.address1 = parcel.readString();
    address.addressNumber = parcel.readString();
    address.addressDetail = parcel.readString();
    address.deliveryInstruction = parcel.readString();
    address.phone = parcel.readString();
    address.city = parcel.readString();
    address.zipcode = parcel.readString();
    address.lat = parcel.readDouble();
    address.lon = parcel.readDouble();
    address.isPrimary = parcel.readInt() == 1;
    // The second readInt runs only when the marker is non-negative, which mirrors write: -1 gives
    // null, and 1 followed by 0 gives false.
    address.isGps = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
    address.countryCode = parcel.readString();
    address.subDistrict = SubDistrict$$Parcelable.read(parcel, identityMap);
    // The address is also stored under the key read from the parcel, so later repeats of that key
    // return this instance.
    identityMap.put(identity, address);
    return address;
  }
}
