/*
 * Carries an Image, its id and three URL sizes, through an Android Parcel. writeToParcel and
 * CREATOR call the static write and read, which share identity keys through an IdentityCollection
 * created per pass, so an Image referenced twice in one pass is written once and comes back as one
 * object.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Image. write() and read() handle the fields in the same order and types.
 */
public class Image$$Parcelable implements Parcelable, ParcelWrapper<Image> {
  private Image image$$0;

  public Image$$Parcelable(Image image) {
    this.image$$0 = image;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(image$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Image image, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(image);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(image));
      // remoteId is a boxed Long: null is written as -1 alone, a value as 1 followed by the long.
      if (image.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(image.remoteId);
      }
      // All three URLs are strings, so swapping two writes without the matching reads would
      // silently put one URL into another field.
      parcel.writeString(image.smallUrl);
      parcel.writeString(image.productUrl);
      parcel.writeString(image.productHqUrl);
    }
  }

  @Override
  public Image getParcel() {
    return image$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Image$$Parcelable> CREATOR = new Creator<Image$$Parcelable>() {
    @Override
    public Image$$Parcelable createFromParcel(Parcel parcel) {
      return new Image$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Image$$Parcelable[] newArray(int size) {
      return new Image$$Parcelable[size];
    }
  };

  public static Image read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key means this Image is still being built, so a second request for it is
      // treated as an instance loop.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    Image image = new Image();
    identityMap.put(reservation, image);
    image.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    image.smallUrl = parcel.readString();
    image.productUrl = parcel.readString();
    image.productHqUrl = parcel.readString();
    identityMap.put(identity, image);
    return image;
  }
}
