/*
 * Writes a PromotionPayment and its PaymentMethodInfo into an Android Parcel and reads them back
 * in the same sequence. writeToParcel and CREATOR each open a new IdentityCollection. The static
 * write and read pass it on to PaymentMethodInfo$$Parcelable, so an object repeated in the graph
 * is encoded once and restored as a single shared instance.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for PromotionPayment. write() and read() handle the fields in the same order and types.
 */
public class PromotionPayment$$Parcelable implements Parcelable, ParcelWrapper<PromotionPayment> {
  private PromotionPayment promotionPayment$$0;

  public PromotionPayment$$Parcelable(PromotionPayment promotionPayment) {
    this.promotionPayment$$0 = promotionPayment;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(promotionPayment$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(PromotionPayment promotionPayment, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A key other than -1 means this payment is already in the parcel, so only that key is
    // written.
    int identity = identityMap.getKey(promotionPayment);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(promotionPayment));
      // remoteId is a primitive long, written with no null marker, so read takes it straight back
      // with readLong.
      parcel.writeLong(promotionPayment.remoteId);
      parcel.writeString(promotionPayment.title);
      parcel.writeString(promotionPayment.subTitle);
      parcel.writeString(promotionPayment.description);
      parcel.writeString(promotionPayment.termCondition);
      parcel.writeString(promotionPayment.expiry);
      parcel.writeString(promotionPayment.logoUrl);
      parcel.writeString(promotionPayment.bannerColor);
      // paymentMethodInfo goes last and shares identityMap, so it must also be read last.
      PaymentMethodInfo$$Parcelable.write(promotionPayment.paymentMethodInfo, parcel, flags, identityMap);
    }
  }

  @Override
  public PromotionPayment getParcel() {
    return promotionPayment$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<PromotionPayment$$Parcelable> CREATOR = new Creator<PromotionPayment$$Parcelable>() {
    @Override
    public PromotionPayment$$Parcelable createFromParcel(Parcel parcel) {
      return new PromotionPayment$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public PromotionPayment$$Parcelable[] newArray(int size) {
      return new PromotionPayment$$Parcelable[size];
    }
  };

  public static PromotionPayment read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already seen returns the earlier instance. If that key is still only reserved, the
    // object is still being built and reading throws ParcelerRuntimeException.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The payment is filed under a reservation before its fields are read, and under the key from
    // the stream afterwards, so later back-references to it resolve to this instance.
    int reservation = identityMap.reserve();
    PromotionPayment promotionPayment = new PromotionPayment();
    identityMap.put(reservation, promotionPayment);
    promotionPayment.remoteId = parcel.readLong();
    promotionPayment.title = parcel.readString();
    promotionPayment.subTitle = parcel.readString();
    promotionPayment.description = parcel.readString();
    promotionPayment.termCondition = parcel.readString();
    promotionPayment.expiry = parcel.readString();
    promotionPayment.logoUrl = parcel.readString();
    promotionPayment.bannerColor = parcel.readString();
    promotionPayment.paymentMethodInfo = PaymentMethodInfo$$Parcelable.read(parcel, identityMap);
    identityMap.put(identity, promotionPayment);
    return promotionPayment;
  }
}
