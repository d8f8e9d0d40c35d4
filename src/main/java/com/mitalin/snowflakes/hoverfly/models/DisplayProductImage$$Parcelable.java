/*
 * Lets a DisplayProductImage travel inside an Android Parcel. writeToParcel and the CREATOR each
 * create a new IdentityCollection and call the static write and read. For a first occurrence in a
 * pass, write emits an identity int, both URL strings and a flagged nullable id. A repeated
 * instance is emitted as its key only, and read turns that key back into the same object.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DisplayProductImage$$Parcelable implements Parcelable, ParcelWrapper<DisplayProductImage> {
  private DisplayProductImage displayProductImage$$0;

  public static final Parcelable.Creator<DisplayProductImage$$Parcelable> CREATOR = new Parcelable.Creator<DisplayProductImage$$Parcelable>() {
    public DisplayProductImage$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new DisplayProductImage$$Parcelable(DisplayProductImage$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }

    public DisplayProductImage$$Parcelable[] newArray(int size) {
      return new DisplayProductImage$$Parcelable[size];
    }
  };

  public DisplayProductImage$$Parcelable(DisplayProductImage displayProductImage$$2) {
    displayProductImage$$0 = displayProductImage$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    DisplayProductImage$$Parcelable.write(displayProductImage$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(DisplayProductImage displayProductImage$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // -1 means this instance has not been written yet in this pass. A known instance is written as
    // its key alone.
    int identity$$0 = identityMap$$0.getKey(displayProductImage$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(displayProductImage$$1));
      // The order here is normalImageUrl, smallImageUrl, then the flagged id, and it must match
      // the reads below. Parcel data carries no field names.
      parcel$$1.writeString(displayProductImage$$1.normalImageUrl);
      parcel$$1.writeString(displayProductImage$$1.smallImageUrl);
      // Null id is written as -1 with no long after it. An id of 7 is written as 1 followed by 7L.
      if (displayProductImage$$1.id == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(displayProductImage$$1.id);
      }
    }
  }

  public static DisplayProductImage read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return identityMap$$1.get(identity$$1);
      }
    } else {
      // Registering the empty instance under a reserved key before reading fields lets the check
      // above detect a loop back into an unfinished instance.
      int key$$1 = identityMap$$1.reserve();
      DisplayProductImage displayProductImage$$3 = new DisplayProductImage();
      identityMap$$1.put(key$$1, displayProductImage$$3);
      displayProductImage$$3.normalImageUrl = parcel$$2.readString();
      displayProductImage$$3.smallImageUrl = parcel$$2.readString();
      // A negative flag means null and no long follows. Otherwise the long after the flag is the
      // id.
      displayProductImage$$3.id = parcel$$2.readInt() < 0 ? null : parcel$$2.readLong();
      identityMap$$1.put(identity$$1, displayProductImage$$3);
      return displayProductImage$$3;
    }
  }

  public DisplayProductImage getParcel() {
    return displayProductImage$$0;
  }
}
