/*
 * Serialises a Slot into an Android Parcel and rebuilds it field by field. An IdentityCollection
 * records objects already written or read, so a Slot reached twice within one parcel is stored
 * once and restored as the same instance. write and read must visit fields in exactly the same
 * order with the same null markers, since a Parcel holds no field names. The nested OnDemandConfig
 * goes through its own wrapper and shares the identity map. CREATOR rebuilds a wrapper from a
 * parcel, starting from a fresh map.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Slot$$Parcelable implements Parcelable, ParcelWrapper<Slot> {
  private Slot slot;

  public Slot$$Parcelable(Slot slot) {
    this.slot = slot;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh identity map per top-level write means keys only refer to objects written earlier in
    // this same parcel.
    write(slot, parcel, flags, new IdentityCollection());
  }

  public static void write(Slot slot, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A Slot already written in this parcel is encoded as just its key, and the reader hands back
    // the instance it built for that key.
    int identity = identityMap.getKey(slot);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(slot));
      parcel.writeString(slot.fleetName);
      parcel.writeString(slot.shippingCost);
      parcel.writeString(slot.slotType);
      com.mitalin.snowflakes.hoverfly.models.OnDemandConfig$$Parcelable.write(slot.onDemandConfig, parcel, flags, identityMap);
      // Nullable numbers are written as a -1 marker for null, or as 1 followed by the value; read
      // checks the marker before reading anything else.
      if (slot.stockLocationId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(slot.stockLocationId.longValue());
      }
      Slot.SlotLevel slotLevel = slot.slotLevel;
      // Enums travel by constant name, with a null string standing for a null level.
      parcel.writeString(slotLevel == null ? null : slotLevel.name());
      if (slot.available == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // A non-null available takes two ints, the presence marker and then 1 or 0; e.g. false
        // writes 1 and then 0.
        parcel.writeInt(slot.available ? 1 : 0);
      }
      if (slot.shippingMethodId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(slot.shippingMethodId.longValue());
      }
      parcel.writeString(slot.displayPromoCost);
      parcel.writeLong(slot.remoteId);
      parcel.writeInt(slot.isOnDemandSelected ? 1 : 0);
      parcel.writeString(slot.displayShippingCost);
      parcel.writeString(slot.fleetType);
      parcel.writeInt(slot.freeShipping ? 1 : 0);
      parcel.writeString(slot.unAvailableReason);
      parcel.writeSerializable(slot.startTime);
      parcel.writeSerializable(slot.endTime);
      parcel.writeInt(slot.allowCod ? 1 : 0);
    }
  }

  @Override
  public Slot getParcel() {
    return slot;
  }

  public static final Parcelable.Creator<Slot$$Parcelable> CREATOR = new Creator<Slot$$Parcelable>() {
    public Slot$$Parcelable createFromParcel(Parcel parcel) {
      return new Slot$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Slot$$Parcelable[] newArray(int size) {
      return new Slot$$Parcelable[size];
    }
  };

  public static Slot read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already seen returns the shared instance, but a key that is still only reserved means
    // that object is mid-construction, and the reader stops with an exception.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The reservation is linked to the new Slot before its fields are read, so nested reads that
    // point back to it can find the instance.
    int reservation = identityMap.reserve();
    Slot slot = new Slot();
    identityMap.put(reservation, slot);
    slot.fleetName = parcel.readString();
    slot.shippingCost = parcel.readString();
    slot.slotType = parcel.readString();
    slot.onDemandConfig = com.mitalin.snowflakes.hoverfly.models.OnDemandConfig$$Parcelable.read(parcel, identityMap);
    slot.stockLocationId = parcel.readInt() < 0 ? null : parcel.readLong();
    String slotLevelName = parcel.readString();
    // Enum.valueOf throws IllegalArgumentException for a name that is not a SlotLevel constant.
    slot.slotLevel = slotLevelName == null ? null : (Slot.SlotLevel) Enum.valueOf(Slot.SlotLevel.class, slotLevelName);
    // The second readInt is evaluated only when the marker is not negative, which mirrors the one
    // or two ints that were written.
    slot.available = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
    slot.shippingMethodId = parcel.readInt() < 0 ? null : parcel.readLong();
    slot.displayPromoCost = parcel.readString();
    slot.remoteId = parcel.readLong();
    slot.isOnDemandSelected = parcel.readInt() == 1;
    slot.displayShippingCost = parcel.readString();
    slot.fleetType = parcel.readString();
    slot.freeShipping = parcel.readInt() == 1;
    slot.unAvailableReason = parcel.readString();
    slot.startTime = (Date) parcel.readSerializable();
    slot.endTime = (Date) parcel.readSerializable();
    slot.allowCod = parcel.readInt() == 1;
    // Also registers the slot under the key read from the parcel, which later back-references in
    // the same parcel use.
    identityMap.put(identity, slot);
    return slot;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
