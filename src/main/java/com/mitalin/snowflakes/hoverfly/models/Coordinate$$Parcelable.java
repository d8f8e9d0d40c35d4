/*
 * Writes a Coordinate into an Android Parcel and rebuilds it through the static write and read,
 * which writeToParcel and the CREATOR call with a fresh IdentityCollection. Other wrappers can
 * call write and read directly with their own collection, so a coordinate shared within a larger
 * object graph keeps one identity. The two doubles must be read in the order they were written:
 * latitude, then longitude.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Coordinate. write() and read() handle the fields in the same order and types.
 */
public class Coordinate$$Parcelable implements Parcelable, ParcelWrapper<Coordinate> {
  private Coordinate coordinate$$0;

  public Coordinate$$Parcelable(Coordinate coordinate) {
    this.coordinate$$0 = coordinate;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(coordinate$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Coordinate coordinate, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(coordinate);
    // An identity other than -1 means this instance was written earlier in the same pass, so only
    // that number is written.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(coordinate));
      parcel.writeDouble(coordinate.latitude);
      parcel.writeDouble(coordinate.longitude);
    }
  }

  @Override
  public Coordinate getParcel() {
    return coordinate$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Coordinate$$Parcelable> CREATOR = new Creator<Coordinate$$Parcelable>() {
    @Override
    public Coordinate$$Parcelable createFromParcel(Parcel parcel) {
      return new Coordinate$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Coordinate$$Parcelable[] newArray(int size) {
      return new Coordinate$$Parcelable[size];
    }
  };

  public static Coordinate read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The slot is reserved and filled before the fields are read. The object is then stored again
    // under the identity from the parcel, so later references to that identity return this same
    // instance.
    int reservation = identityMap.reserve();
    Coordinate coordinate = new Coordinate();
    identityMap.put(reservation, coordinate);
    coordinate.latitude = parcel.readDouble();
    coordinate.longitude = parcel.readDouble();
    identityMap.put(identity, coordinate);
    return coordinate;
  }
}
