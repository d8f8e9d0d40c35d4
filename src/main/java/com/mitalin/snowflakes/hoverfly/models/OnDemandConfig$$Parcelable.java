/*
 * Carries an OnDemandConfig through an Android Parcel with the same identity scheme: an identity
 * int first, then the fields in fixed order, and a repeated object written as its identity only.
 * The three boxed fields each get a presence marker, -1 for null or 1 followed by the value, so
 * null survives the round trip distinct from 0 or false. The four strings are written directly,
 * and read must consume values in exactly the order write produces them.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings("all") public class OnDemandConfig$$Parcelable implements Parcelable, ParcelWrapper<OnDemandConfig> {
  /**
   * The wrapped config, returned as-is by getParcel.
   */
  private OnDemandConfig onDemandConfig$$0;

  public static final Parcelable.Creator<OnDemandConfig$$Parcelable> CREATOR = new Creator<OnDemandConfig$$Parcelable>() {
    @Override
    public OnDemandConfig$$Parcelable createFromParcel(Parcel parcel) {
      return new OnDemandConfig$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public OnDemandConfig$$Parcelable[] newArray(int size) {
      return new OnDemandConfig$$Parcelable[size];
    }
  };

  public OnDemandConfig$$Parcelable(OnDemandConfig onDemandConfig$$2) {
    onDemandConfig$$0 = onDemandConfig$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(onDemandConfig$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(OnDemandConfig onDemandConfig$$1, Parcel parcel, int flags,
      IdentityCollection identityMap) {
    // -1 means this object has not been written in the current pass.
    int identity = identityMap.getKey(onDemandConfig$$1);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(onDemandConfig$$1));
      // e.g. a null minimumFee writes only -1; a value of 250 writes 1, then the long 250.
      if (onDemandConfig$$1.minimumFee == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(onDemandConfig$$1.minimumFee);
      }
      if (onDemandConfig$$1.onDemandSlaInMinutes == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(onDemandConfig$$1.onDemandSlaInMinutes);
      }
      if (onDemandConfig$$1.enable == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // When present, enable is a second int after the marker, 1 for true and 0 for false.
        parcel.writeInt(onDemandConfig$$1.enable ? 1 : 0);
      }
      parcel.writeString(onDemandConfig$$1.expressLogic);
      parcel.writeString(onDemandConfig$$1.displayMinimumFee);
      parcel.writeString(onDemandConfig$$1.onDemandSlaImageUrl);
      parcel.writeString(onDemandConfig$$1.onDemandUnavailableImageUrl);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public OnDemandConfig getParcel() {
    return onDemandConfig$$0;
  }

  public static OnDemandConfig read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key belongs to an object still being filled, so a reference back to it cannot
      // be resolved.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    } else {
      // The empty object is reserved and registered before its fields are read.
      int reservation = identityMap.reserve();
      OnDemandConfig onDemandConfig$$3 = new OnDemandConfig();
      identityMap.put(reservation, onDemandConfig$$3);
      // The readInt in the condition consumes the marker before the value is read; any negative
      // marker means null and no value follows.
      onDemandConfig$$3.minimumFee = parcel.readInt() < 0 ? (Long)null : parcel.readLong();
      onDemandConfig$$3.onDemandSlaInMinutes = parcel.readInt() < 0 ? (Integer)null : parcel.readInt();
      // e.g. markers 1 then 0 give Boolean.FALSE, while -1 gives null with no second int consumed.
      onDemandConfig$$3.enable = parcel.readInt() < 0 ? (Boolean)null : parcel.readInt() == 1;
      onDemandConfig$$3.expressLogic = parcel.readString();
      onDemandConfig$$3.displayMinimumFee = parcel.readString();
      onDemandConfig$$3.onDemandSlaImageUrl = parcel.readString();
      onDemandConfig$$3.onDemandUnavailableImageUrl = parcel.readString();
      // Registered under the identity from the parcel so later references resolve to this object.
      identityMap.put(identity, onDemandConfig$$3);
      return onDemandConfig$$3;
    }
  }
}
