/*
 * Lets a DeliveryBatch travel inside an Android Parcel. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection and pass the work to the static write and read. Those two must handle
 * the stream in the same order: an identity int, then fleetType, then id. An instance already
 * written in the same pass is sent as its key alone, and read returns the stored instance for a
 * key it has seen.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DeliveryBatch$$Parcelable implements Parcelable, ParcelWrapper<DeliveryBatch> {
  /**
   * The wrapped batch; writeToParcel serializes it and getParcel hands it back unchanged.
   */
  private DeliveryBatch deliveryBatch$$0;

  public static final Parcelable.Creator<DeliveryBatch$$Parcelable> CREATOR = new Parcelable.Creator<DeliveryBatch$$Parcelable>() {
    public DeliveryBatch$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new DeliveryBatch$$Parcelable(DeliveryBatch$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }

    public DeliveryBatch$$Parcelable[] newArray(int size) {
      return new DeliveryBatch$$Parcelable[size];
    }
  };

  public DeliveryBatch$$Parcelable(DeliveryBatch deliveryBatch$$2) {
    deliveryBatch$$0 = deliveryBatch$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    DeliveryBatch$$Parcelable.write(deliveryBatch$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(DeliveryBatch deliveryBatch$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // A result of -1 means this instance has not been written in this pass, so its fields follow.
    // Otherwise only the earlier key is written.
    int identity$$0 = identityMap$$0.getKey(deliveryBatch$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put registers the instance and returns a new key. That key goes out before the fields so
      // read can pair them with it.
      parcel$$1.writeInt(identityMap$$0.put(deliveryBatch$$1));
      parcel$$1.writeString(deliveryBatch$$1.fleetType);
      parcel$$1.writeLong(deliveryBatch$$1.id);
    }
  }

  public static DeliveryBatch read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return identityMap$$1.get(identity$$1);
      }
    } else {
      // The new instance is stored under a reserved key before any field is read. Meeting a
      // reserved key again means an instance is still being built, which the branch above rejects.
      int key$$1 = identityMap$$1.reserve();
      DeliveryBatch deliveryBatch$$3 = new DeliveryBatch();
      identityMap$$1.put(key$$1, deliveryBatch$$3);
      deliveryBatch$$3.fleetType = parcel$$2.readString();
      deliveryBatch$$3.id = parcel$$2.readLong();
      identityMap$$1.put(identity$$1, deliveryBatch$$3);
      return deliveryBatch$$3;
    }
  }

  public DeliveryBatch getParcel() {
    return deliveryBatch$$0;
  }
}
