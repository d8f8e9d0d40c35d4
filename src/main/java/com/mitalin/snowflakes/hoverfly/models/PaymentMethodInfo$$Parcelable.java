/*
 * Converts a PaymentMethodInfo to and from an Android Parcel. write emits an identity key, then
 * remoteId behind a null marker, then name and type as strings, and read consumes them in the same
 * order, so the two must change together. The static methods take the caller's IdentityCollection,
 * which lets Payment$$Parcelable use one collection for a payment and its method.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for PaymentMethodInfo. write() and read() handle the fields in the same order and types.
 */
public class PaymentMethodInfo$$Parcelable implements Parcelable, ParcelWrapper<PaymentMethodInfo> {
  private PaymentMethodInfo paymentMethodInfo$$0;

  public PaymentMethodInfo$$Parcelable(PaymentMethodInfo paymentMethodInfo) {
    this.paymentMethodInfo$$0 = paymentMethodInfo;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(paymentMethodInfo$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(PaymentMethodInfo paymentMethodInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(paymentMethodInfo);
    // If the object was already written in this pass, only its identity key is written.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(paymentMethodInfo));
      // A lone -1 stands for a null remoteId; otherwise 1 comes before the long, so 7 becomes 1
      // then 7L.
      if (paymentMethodInfo.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(paymentMethodInfo.remoteId);
      }
      parcel.writeString(paymentMethodInfo.name);
      parcel.writeString(paymentMethodInfo.type);
    }
  }

  @Override
  public PaymentMethodInfo getParcel() {
    return paymentMethodInfo$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<PaymentMethodInfo$$Parcelable> CREATOR = new Creator<PaymentMethodInfo$$Parcelable>() {
    @Override
    public PaymentMethodInfo$$Parcelable createFromParcel(Parcel parcel) {
      return new PaymentMethodInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public PaymentMethodInfo$$Parcelable[] newArray(int size) {
      return new PaymentMethodInfo$$Parcelable[size];
    }
  };

  public static PaymentMethodInfo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A repeated identity returns the instance built earlier, so a method object shared by several
    // payments stays one object after reading; an entry that is still reserved stops reading with
    // an exception.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    PaymentMethodInfo paymentMethodInfo = new PaymentMethodInfo();
    identityMap.put(reservation, paymentMethodInfo);
    // The long is read only when the marker is not negative, which mirrors write.
    paymentMethodInfo.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    paymentMethodInfo.name = parcel.readString();
    paymentMethodInfo.type = parcel.readString();
    // The object is stored under the parcel's identity so later references to that key resolve to
    // this instance.
    identityMap.put(identity, paymentMethodInfo);
    return paymentMethodInfo;
  }
}
