/*
 * Writes a Shipment into an Android Parcel and rebuilds it under the keyed identity scheme: an int
 * key, then the fields in a fixed order, or the key alone for an instance already written in the
 * same IdentityCollection. Two Slot and two Job references go through their own wrappers with that
 * same collection, so the nested objects share one set of keys. The two boxed Long ids use a flag
 * int, and shipmentCost is a plain double.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Shipment. write() and read() handle the fields in the same order and types.
 */
public class Shipment$$Parcelable implements Parcelable, ParcelWrapper<Shipment> {
  private Shipment shipment$$0;

  public Shipment$$Parcelable(Shipment shipment) {
    this.shipment$$0 = shipment;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(shipment$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Shipment shipment, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(shipment);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(shipment));
      if (shipment.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(shipment.remoteId);
      }
      // Both Slot fields and, below, both Job fields share identityMap with this shipment, so keys
      // stay consistent across the nested objects written into this parcel.
      Slot$$Parcelable.write(shipment.slot, parcel, flags, identityMap);
      Slot$$Parcelable.write(shipment.canceledSlot, parcel, flags, identityMap);
      if (shipment.stockLocationId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(shipment.stockLocationId);
      }
      parcel.writeString(shipment.stockLocationName);
      // shipmentCost is a primitive double, so it needs no null flag and an unset cost goes out as
      // 0.0.
      parcel.writeDouble(shipment.shipmentCost);
      Job$$Parcelable.write(shipment.shoppingJob, parcel, flags, identityMap);
      Job$$Parcelable.write(shipment.deliveryJob, parcel, flags, identityMap);
    }
  }

  @Override
  public Shipment getParcel() {
    return shipment$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Shipment$$Parcelable> CREATOR = new Creator<Shipment$$Parcelable>() {
    @Override
    public Shipment$$Parcelable createFromParcel(Parcel parcel) {
      return new Shipment$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Shipment$$Parcelable[] newArray(int size) {
      return new Shipment$$Parcelable[size];
    }
  };

  public static Shipment read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A key that is found but still marked reserved stops the read with ParcelerRuntimeException
      // instead of being returned.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    Shipment shipment = new Shipment();
    identityMap.put(reservation, shipment);
    shipment.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    // These reads follow write() exactly: id, slot, canceled slot, stock location id and name,
    // cost, then the shopping and delivery jobs.
    shipment.slot = Slot$$Parcelable.read(parcel, identityMap);
    shipment.canceledSlot = Slot$$Parcelable.read(parcel, identityMap);
    shipment.stockLocationId = parcel.readInt() < 0 ? null : parcel.readLong();
    shipment.stockLocationName = parcel.readString();
    shipment.shipmentCost = parcel.readDouble();
    shipment.shoppingJob = Job$$Parcelable.read(parcel, identityMap);
    shipment.deliveryJob = Job$$Parcelable.read(parcel, identityMap);
    identityMap.put(identity, shipment);
    return shipment;
  }
}
