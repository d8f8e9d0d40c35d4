/*
 * Serializes a ReplacementShopperPickPayload into an Android Parcel and back. writeToParcel and
 * the CREATOR each create a new IdentityCollection and call the static write or read, which mirror
 * each other: an int identity key, then four strings and two ints in one fixed order. The key lets
 * an instance already written under the same collection be emitted as the key alone and restored
 * as the same object.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for ReplacementShopperPickPayload. write() and read() handle the fields in the same order and types.
 */
public class ReplacementShopperPickPayload$$Parcelable implements Parcelable, ParcelWrapper<ReplacementShopperPickPayload> {
  private ReplacementShopperPickPayload replacementShopperPickPayload$$0;

  public ReplacementShopperPickPayload$$Parcelable(ReplacementShopperPickPayload replacementShopperPickPayload) {
    this.replacementShopperPickPayload$$0 = replacementShopperPickPayload;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(replacementShopperPickPayload$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(ReplacementShopperPickPayload replacementShopperPickPayload, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(replacementShopperPickPayload);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(replacementShopperPickPayload));
      // Strings need no null flag here, because writeString stores null and readString returns it.
      parcel.writeString(replacementShopperPickPayload.title);
      parcel.writeString(replacementShopperPickPayload.subTitle);
      parcel.writeString(replacementShopperPickPayload.replacementMethodTitle);
      // The two int fields sit between strings. read() must pull them at exactly these positions,
      // because a Parcel holds no field names and a shifted read would return the wrong values.
      parcel.writeInt(replacementShopperPickPayload.imageHeaderReplacementShopperPick);
      parcel.writeString(replacementShopperPickPayload.imageReplacementPreference);
      parcel.writeInt(replacementShopperPickPayload.nameReplacementMethod);
    }
  }

  @Override
  public ReplacementShopperPickPayload getParcel() {
    return replacementShopperPickPayload$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android looks up this static field by the name CREATOR to rebuild the wrapper, and newArray
   * only sizes an array of wrappers.
   */
  public static final Parcelable.Creator<ReplacementShopperPickPayload$$Parcelable> CREATOR = new Creator<ReplacementShopperPickPayload$$Parcelable>() {
    @Override
    public ReplacementShopperPickPayload$$Parcelable createFromParcel(Parcel parcel) {
      return new ReplacementShopperPickPayload$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ReplacementShopperPickPayload$$Parcelable[] newArray(int size) {
      return new ReplacementShopperPickPayload$$Parcelable[size];
    }
  };

  /**
   * Returns the instance already stored for the key when there is one. Otherwise it builds a new
   * object, registers it, fills its six fields and stores it under the key that was read first.
   */
  public static ReplacementShopperPickPayload read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    ReplacementShopperPickPayload replacementShopperPickPayload = new ReplacementShopperPickPayload();
    identityMap.put(reservation, replacementShopperPickPayload);
    replacementShopperPickPayload.title = parcel.readString();
    replacementShopperPickPayload.subTitle = parcel.readString();
    replacementShopperPickPayload.replacementMethodTitle = parcel.readString();
    replacementShopperPickPayload.imageHeaderReplacementShopperPick = parcel.readInt();
    replacementShopperPickPayload.imageReplacementPreference = parcel.readString();
    replacementShopperPickPayload.nameReplacementMethod = parcel.readInt();
    identityMap.put(identity, replacementShopperPickPayload);
    return replacementShopperPickPayload;
  }
}
