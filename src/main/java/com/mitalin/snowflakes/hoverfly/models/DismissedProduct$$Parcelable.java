/*
 * Lets a DismissedProduct travel inside an Android Parcel. The static write and read do the
 * encoding, and writeToParcel and the CREATOR call them with a new IdentityCollection each time.
 * The stream holds an identity int, then the nullable variantId; the variantId appears only the
 * first time an instance occurs in a pass.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DismissedProduct$$Parcelable implements Parcelable, ParcelWrapper<DismissedProduct> {
  private DismissedProduct dismissedProduct$$0;

  public static final Parcelable.Creator<DismissedProduct$$Parcelable> CREATOR = new Parcelable.Creator<DismissedProduct$$Parcelable>() {
    public DismissedProduct$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new DismissedProduct$$Parcelable(DismissedProduct$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }

    public DismissedProduct$$Parcelable[] newArray(int size) {
      return new DismissedProduct$$Parcelable[size];
    }
  };

  public DismissedProduct$$Parcelable(DismissedProduct dismissedProduct$$2) {
    dismissedProduct$$0 = dismissedProduct$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    DismissedProduct$$Parcelable.write(dismissedProduct$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(DismissedProduct dismissedProduct$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // -1 marks an instance not yet seen in this pass. A seen instance is written as its key with
    // nothing after it.
    int identity$$0 = identityMap$$0.getKey(dismissedProduct$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(dismissedProduct$$1));
      // A nullable Long needs a presence flag. Null becomes -1 with no long after it, and a value
      // such as 42 becomes 1 followed by 42L.
      if (dismissedProduct$$1.variantId == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(dismissedProduct$$1.variantId);
      }
    }
  }

  public static DismissedProduct read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return identityMap$$1.get(identity$$1);
      }
    } else {
      // The instance is registered under a reserved key before reading. If that reserved key turns
      // up again, the branch above throws.
      int key$$1 = identityMap$$1.reserve();
      DismissedProduct dismissedProduct$$3 = new DismissedProduct();
      identityMap$$1.put(key$$1, dismissedProduct$$3);
      // Any negative flag yields null without reading a long, matching the -1 written for null.
      // Otherwise the next long is the variant id.
      dismissedProduct$$3.variantId = parcel$$2.readInt() < 0 ? null : parcel$$2.readLong();
      identityMap$$1.put(identity$$1, dismissedProduct$$3);
      return dismissedProduct$$3;
    }
  }

  public DismissedProduct getParcel() {
    return dismissedProduct$$0;
  }
}
