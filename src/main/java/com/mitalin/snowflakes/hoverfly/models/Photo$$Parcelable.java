/*
 * Turns a Photo into Parcel data and back so it can be passed between Android components.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read. Parent wrappers call these with their own collection, so a Photo reached twice in one
 * graph is sent once and restored as one instance.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Photo. write() and read() handle the fields in the same order and types.
 */
public class Photo$$Parcelable implements Parcelable, ParcelWrapper<Photo> {
  private Photo photo$$0;

  public Photo$$Parcelable(Photo photo) {
    this.photo$$0 = photo;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(photo$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Photo photo, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an object not yet written. Any other value means this Photo already went
    // into the parcel, so only its key is written as a back-reference.
    int identity = identityMap.getKey(photo);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(photo));
      parcel.writeString(photo.url);
      parcel.writeString(photo.thumbnailUrl);
      parcel.writeString(photo.mediumUrl);
    }
  }

  @Override
  public Photo getParcel() {
    return photo$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Photo$$Parcelable> CREATOR = new Creator<Photo$$Parcelable>() {
    @Override
    public Photo$$Parcelable createFromParcel(Parcel parcel) {
      return new Photo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Photo$$Parcelable[] newArray(int size) {
      return new Photo$$Parcelable[size];
    }
  };

  public static Photo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The new Photo is registered under a reserved key before its strings are read, and filed
    // under the key from the stream afterwards, so later back-references to that key resolve to
    // this same object.
    int reservation = identityMap.reserve();
    Photo photo = new Photo();
    identityMap.put(reservation, photo);
    photo.url = parcel.readString();
    photo.thumbnailUrl = parcel.readString();
    photo.mediumUrl = parcel.readString();
    identityMap.put(identity, photo);
    return photo;
  }
}
