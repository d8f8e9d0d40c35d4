/*
 * Wraps a Promise so it can travel in an Android Parcel, using Parceler's IdentityCollection so an
 * instance is written once and later referred to by its id. write and read must stay in step: an
 * identity int, then imageUrl, text, and remoteId as a presence flag followed by the long when
 * present. CREATOR rebuilds the wrapper by calling read with a fresh identity map, just as
 * writeToParcel starts write with one.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Promise$$Parcelable
    implements Parcelable, ParcelWrapper<Promise> {
  private Promise promise$$0;

  public Promise$$Parcelable(Promise promise$$2) {
    promise$$0 = promise$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(promise$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(Promise promise$$1, Parcel parcel$$1, int flags$$0,
      IdentityCollection parcelerIdentityMap$$0) {
    int identity = parcelerIdentityMap$$0.getKey(promise$$1);
    // An instance already written during this pass is sent as its id alone, so shared references
    // come back as one object.
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      parcel$$1.writeInt(parcelerIdentityMap$$0.put(promise$$1));
      parcel$$1.writeString(promise$$1.imageUrl);
      parcel$$1.writeString(promise$$1.text);
      // A null remoteId is written as -1 with no long after it; a value such as 42 is written as
      // the flag 1 followed by 42.
      if (promise$$1.remoteId == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(promise$$1.remoteId);
      }
    }
  }

  @Override
  public Promise getParcel() {
    return promise$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Promise$$Parcelable> CREATOR = new Creator<Promise$$Parcelable>() {
    @Override
    public Promise$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Promise$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Promise$$Parcelable[] newArray(int size) {
      return new Promise$$Parcelable[size];
    }
  };

  public static Promise read(Parcel parcel$$3, IdentityCollection parcelerIdentityMap$$1) {
    int id$$1 = parcel$$3.readInt();
    // An id seen before returns the instance already built; if that id is still reserved the data
    // points back at an object still being read, and reading stops with an exception.
    if (parcelerIdentityMap$$1.containsKey(id$$1)) {
      if (parcelerIdentityMap$$1.isReserved(id$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Promise) parcelerIdentityMap$$1.get(id$$1);
    }
    // reserve an identity slot before reading the fields
    int reservedId = parcelerIdentityMap$$1.reserve();
    Promise promise$$3 = new Promise();
    parcelerIdentityMap$$1.put(reservedId, promise$$3);
    promise$$3.imageUrl = parcel$$3.readString();
    promise$$3.text = parcel$$3.readString();
    // Any negative flag means null, so the long is read only when the writer sent one; reading it
    // regardless would shift every later value.
    promise$$3.remoteId = parcel$$3.readInt() < 0
        ? null : parcel$$3.readLong();
    // Recording the instance under the id taken from the parcel lets later back-references in the
    // same parcel resolve to this object.
    parcelerIdentityMap$$1.put(id$$1, promise$$3);
    return promise$$3;
  }
}
