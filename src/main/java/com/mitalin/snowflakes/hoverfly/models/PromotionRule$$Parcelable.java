/*
 * Moves a PromotionRule into an Android Parcel and back. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read, which other wrappers can
 * also call with a shared collection. Each object is preceded by an int key. If the key was
 * already seen, only the key is written, and reading it returns the instance built earlier, so
 * shared references stay shared. The nullable remoteId is written as a flag int, followed by the
 * long only when it is present.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for PromotionRule. write() and read() handle the fields in the same order and types.
 */
public class PromotionRule$$Parcelable implements Parcelable, ParcelWrapper<PromotionRule> {
  private PromotionRule promotionRule$$0;

  public PromotionRule$$Parcelable(PromotionRule promotionRule) {
    this.promotionRule$$0 = promotionRule;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(promotionRule$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(PromotionRule promotionRule, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an object not yet written under this collection, and any other value
    // means its body is already in the parcel.
    int identity = identityMap.getKey(promotionRule);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(promotionRule));
      // Example: remoteId 42 writes 1 then 42L, while a null remoteId writes only -1, which read()
      // turns back into null.
      if (promotionRule.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(promotionRule.remoteId);
      }
      parcel.writeString(promotionRule.type);
      parcel.writeInt(promotionRule.quantity);
    }
  }

  @Override
  public PromotionRule getParcel() {
    return promotionRule$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<PromotionRule$$Parcelable> CREATOR = new Creator<PromotionRule$$Parcelable>() {
    @Override
    public PromotionRule$$Parcelable createFromParcel(Parcel parcel) {
      return new PromotionRule$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public PromotionRule$$Parcelable[] newArray(int size) {
      return new PromotionRule$$Parcelable[size];
    }
  };

  public static PromotionRule read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    PromotionRule promotionRule = new PromotionRule();
    identityMap.put(reservation, promotionRule);
    promotionRule.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    promotionRule.type = parcel.readString();
    promotionRule.quantity = parcel.readInt();
    identityMap.put(identity, promotionRule);
    return promotionRule;
  }
}
