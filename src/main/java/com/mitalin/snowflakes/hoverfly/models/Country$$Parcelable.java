/*
 * Parcels a Country and rebuilds it from the Parcel. write and read share an IdentityCollection,
 * so an instance met twice in one pass is written once and read back as the same object. The field
 * sequence in read must mirror write exactly, so adding a Country field means changing both.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Country. write() and read() handle the fields in the same order and types.
 */
public class Country$$Parcelable implements Parcelable, ParcelWrapper<Country> {
  private Country country$$0;

  public Country$$Parcelable(Country country) {
    this.country$$0 = country;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(country$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Country country, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(country);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(country));
      // A nullable Long is written as a marker int: -1 for null, or 1 followed by the long. For
      // remoteId 42 the parcel holds 1 then 42, while null leaves only -1.
      if (country.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(country.remoteId);
      }
      parcel.writeString(country.name);
      parcel.writeString(country.isoName);
      parcel.writeString(country.currency);
      parcel.writeString(country.ageVerificationDisclaimer);
      parcel.writeString(country.ageVerificationDisclaimerEn);
    }
  }

  @Override
  public Country getParcel() {
    return country$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Country$$Parcelable> CREATOR = new Creator<Country$$Parcelable>() {
    @Override
    public Country$$Parcelable createFromParcel(Parcel parcel) {
      return new Country$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Country$$Parcelable[] newArray(int size) {
      return new Country$$Parcelable[size];
    }
  };

  public static Country read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // Reserving a slot before reading lets a nested reference to this identity be caught as a
    // loop. The second put, under the parcel's identity, makes this object the one returned for
    // later references.
    int reservation = identityMap.reserve();
    Country country = new Country();
    identityMap.put(reservation, country);
    // Any negative marker yields null without reading a long, so the next readString starts at the
    // right place.
    country.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    country.name = parcel.readString();
    country.isoName = parcel.readString();
    country.currency = parcel.readString();
    country.ageVerificationDisclaimer = parcel.readString();
    country.ageVerificationDisclaimerEn = parcel.readString();
    identityMap.put(identity, country);
    return country;
  }
}
