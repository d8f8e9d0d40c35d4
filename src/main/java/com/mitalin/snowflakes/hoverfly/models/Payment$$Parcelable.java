/*
 * Converts a Payment to and from an Android Parcel. The static write and read pass one
 * IdentityCollection through the whole pass and hand it on to PaymentMethodInfo$$Parcelable, so
 * the payment and its method share one set of identity keys. Both methods keep the same order:
 * identity key, remoteId, state, amount, then the nested method.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Payment. write() and read() handle the fields in the same order and types.
 */
public class Payment$$Parcelable implements Parcelable, ParcelWrapper<Payment> {
  private Payment payment$$0;

  public Payment$$Parcelable(Payment payment) {
    this.payment$$0 = payment;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(payment$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Payment payment, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(payment);
    // A key other than -1 means the payment was already written in this pass, so only its key is
    // emitted.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(payment));
      // remoteId and amount use a marker int, either -1 for null or 1 followed by the value.
      if (payment.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(payment.remoteId);
      }
      parcel.writeString(payment.state);
      if (payment.amount == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(payment.amount);
      }
      // Passing the same identityMap means a PaymentMethodInfo referenced more than once in the
      // same parcel is written once and restored as one instance.
      PaymentMethodInfo$$Parcelable.write(payment.paymentMethod, parcel, flags, identityMap);
    }
  }

  @Override
  public Payment getParcel() {
    return payment$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Payment$$Parcelable> CREATOR = new Creator<Payment$$Parcelable>() {
    @Override
    public Payment$$Parcelable createFromParcel(Parcel parcel) {
      return new Payment$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Payment$$Parcelable[] newArray(int size) {
      return new Payment$$Parcelable[size];
    }
  };

  public static Payment read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    Payment payment = new Payment();
    // The empty Payment is registered under a reserved key before any field is read, and it is
    // stored under the parcel's identity once it is complete.
    identityMap.put(reservation, payment);
    payment.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    payment.state = parcel.readString();
    payment.amount = parcel.readInt() < 0 ? null : parcel.readDouble();
    // This reads from the position where write placed the nested method, right after amount.
    payment.paymentMethod = PaymentMethodInfo$$Parcelable.read(parcel, identityMap);
    identityMap.put(identity, payment);
    return payment;
  }
}
