/*
 * Converts a BackgroundSquarePhoto to parcel values and back, so it can travel in Android intents
 * and bundles. write() gives each new instance an identity number in an IdentityCollection, and
 * writes only that number when the same instance comes again. read() maps those numbers back to
 * the instances it has built. Both sides must handle id, then the mini, small, medium and large
 * URLs, in that order and with those types, since the parcel stores no field names.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for BackgroundSquarePhoto. write() and read() handle the fields in the same order and types.
 */
public class BackgroundSquarePhoto$$Parcelable implements Parcelable, ParcelWrapper<BackgroundSquarePhoto> {
  private BackgroundSquarePhoto backgroundSquarePhoto$$0;

  public BackgroundSquarePhoto$$Parcelable(BackgroundSquarePhoto backgroundSquarePhoto) {
    this.backgroundSquarePhoto$$0 = backgroundSquarePhoto;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(backgroundSquarePhoto$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the known identity alone, or a fresh identity followed by the five fields. A photo with
   * id 3 becomes the new identity, then the long 3, then four strings, null ones included.
   */
  public static void write(BackgroundSquarePhoto backgroundSquarePhoto, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(backgroundSquarePhoto);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(backgroundSquarePhoto));
      parcel.writeLong(backgroundSquarePhoto.id);
      parcel.writeString(backgroundSquarePhoto.miniUrl);
      parcel.writeString(backgroundSquarePhoto.smallUrl);
      parcel.writeString(backgroundSquarePhoto.mediumUrl);
      parcel.writeString(backgroundSquarePhoto.largeUrl);
    }
  }

  @Override
  public BackgroundSquarePhoto getParcel() {
    return backgroundSquarePhoto$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<BackgroundSquarePhoto$$Parcelable> CREATOR = new Creator<BackgroundSquarePhoto$$Parcelable>() {
    @Override
    public BackgroundSquarePhoto$$Parcelable createFromParcel(Parcel parcel) {
      return new BackgroundSquarePhoto$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public BackgroundSquarePhoto$$Parcelable[] newArray(int size) {
      return new BackgroundSquarePhoto$$Parcelable[size];
    }
  };

  /**
   * An identity that is already finished returns the shared instance. One still reserved means the
   * photo is needed while it is being built, which throws. Otherwise the new photo is reserved,
   * filled in write order, then stored under its identity.
   */
  public static BackgroundSquarePhoto read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    BackgroundSquarePhoto backgroundSquarePhoto = new BackgroundSquarePhoto();
    identityMap.put(reservation, backgroundSquarePhoto);
    backgroundSquarePhoto.id = parcel.readLong();
    backgroundSquarePhoto.miniUrl = parcel.readString();
    backgroundSquarePhoto.smallUrl = parcel.readString();
    backgroundSquarePhoto.mediumUrl = parcel.readString();
    backgroundSquarePhoto.largeUrl = parcel.readString();
    identityMap.put(identity, backgroundSquarePhoto);
    return backgroundSquarePhoto;
  }
}
