/*
 * Carries a Ratings into an Android Parcel and back by the same keyed scheme: an int identity
 * first, then the fields only the first time an instance is met in the given IdentityCollection.
 * Strings go through writeString, which accepts null. The boxed stars value needs a flag int so
 * that null can be told apart from a number.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Ratings. write() and read() handle the fields in the same order and types.
 */
public class Ratings$$Parcelable implements Parcelable, ParcelWrapper<Ratings> {
  private Ratings ratings$$0;

  public Ratings$$Parcelable(Ratings ratings) {
    this.ratings$$0 = ratings;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(ratings$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Ratings ratings, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(ratings);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(ratings));
      parcel.writeString(ratings.categoryName);
      // Example: stars 4 writes 1 then 4, while null stars writes only -1 and no second int.
      if (ratings.stars == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(ratings.stars);
      }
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
      return new Ratings$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Ratings$$Parcelable[] newArray(int size) {
      return new Ratings$$Parcelable[size];
    }
  };

  public static Ratings read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    Ratings ratings = new Ratings();
    identityMap.put(reservation, ratings);
    ratings.categoryName = parcel.readString();
    // The flag is read first, and only a flag of zero or more is followed by a second read for the
    // value, matching the two writes in write().
    ratings.stars = parcel.readInt() < 0 ? null : parcel.readInt();
    ratings.comment = parcel.readString();
    ratings.needImprovement = parcel.readString();
    // Storing the object under the key read from the parcel lets a later occurrence of that key
    // return this same instance.
    identityMap.put(identity, ratings);
    return ratings;
  }
}
