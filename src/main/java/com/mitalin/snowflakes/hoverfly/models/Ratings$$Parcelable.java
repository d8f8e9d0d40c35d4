package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.a;
import org.parceler.c;

/**
 * Parcelable wrapper for Ratings. write() and read() handle the fields in the same order and types.
 */
public class Ratings$$Parcelable implements Parcelable, c<Ratings> {
  private Ratings ratings$$0;

  public Ratings$$Parcelable(Ratings ratings) {
    this.ratings$$0 = ratings;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(ratings$$0, parcel, flags, new a());
  }

  public static void write(Ratings ratings, Parcel parcel, int flags, a identityMap) {
    int identity = identityMap.c(ratings);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.e(ratings));
      parcel.writeString(ratings.categoryName);
      parcel.writeInt(ratings.stars);
      parcel.writeString(ratings.comment);
      parcel.writeString(ratings.needImprovement);
    }
  }

  @Override
  public Ratings getParcel() {
    return ratings$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Ratings$$Parcelable> CREATOR = new Creator<Ratings$$Parcelable>() {
    @Override
    public Ratings$$Parcelable createFromParcel(Parcel parcel) {
      return new Ratings$$Parcelable(read(parcel, new a()));
    }

    @Override
    public Ratings$$Parcelable[] newArray(int size) {
      return new Ratings$$Parcelable[size];
    }
  };

  public static Ratings read(Parcel parcel, a identityMap) {
    int identity = parcel.readInt();
    if (identityMap.a(identity)) {
      if (identityMap.d(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Ratings) identityMap.b(identity);
    }
    int reservation = identityMap.g();
    Ratings ratings = new Ratings();
    identityMap.f(reservation, ratings);
    ratings.categoryName = parcel.readString();
    ratings.stars = parcel.readInt();
    ratings.comment = parcel.readString();
    ratings.needImprovement = parcel.readString();
    identityMap.f(identity, ratings);
    return ratings;
  }
}
