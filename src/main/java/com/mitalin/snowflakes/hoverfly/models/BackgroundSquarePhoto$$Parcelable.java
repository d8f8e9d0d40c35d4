package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.a;
import org.parceler.c;

/**
 * Parcelable wrapper for BackgroundSquarePhoto. write() and read() handle the fields in the same order and types.
 */
public class BackgroundSquarePhoto$$Parcelable implements Parcelable, c<BackgroundSquarePhoto> {
  private BackgroundSquarePhoto backgroundSquarePhoto$$0;

  public BackgroundSquarePhoto$$Parcelable(BackgroundSquarePhoto backgroundSquarePhoto) {
    this.backgroundSquarePhoto$$0 = backgroundSquarePhoto;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(backgroundSquarePhoto$$0, parcel, flags, new a());
  }

  public static void write(BackgroundSquarePhoto backgroundSquarePhoto, Parcel parcel, int flags, a identityMap) {
    int identity = identityMap.c(backgroundSquarePhoto);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.e(backgroundSquarePhoto));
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
      return new BackgroundSquarePhoto$$Parcelable(read(parcel, new a()));
    }

    @Override
    public BackgroundSquarePhoto$$Parcelable[] newArray(int size) {
      return new BackgroundSquarePhoto$$Parcelable[size];
    }
  };

  public static BackgroundSquarePhoto read(Parcel parcel, a identityMap) {
    int identity = parcel.readInt();
    if (identityMap.a(identity)) {
      if (identityMap.d(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BackgroundSquarePhoto) identityMap.b(identity);
    }
    int reservation = identityMap.g();
    BackgroundSquarePhoto backgroundSquarePhoto = new BackgroundSquarePhoto();
    identityMap.f(reservation, backgroundSquarePhoto);
    backgroundSquarePhoto.id = parcel.readLong();
    backgroundSquarePhoto.miniUrl = parcel.readString();
    backgroundSquarePhoto.smallUrl = parcel.readString();
    backgroundSquarePhoto.mediumUrl = parcel.readString();
    backgroundSquarePhoto.largeUrl = parcel.readString();
    identityMap.f(identity, backgroundSquarePhoto);
    return backgroundSquarePhoto;
  }
}
