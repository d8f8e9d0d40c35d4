/*
 * Writes a VoucherResponse into a Parcel and reads it back in one fixed order that both methods
 * must share. The three amounts and freeShipping are primitives written bare, while
 * voucherDiscountTotal and the voucherDiscountType list carry a leading int that is -1 for null. A
 * shared IdentityCollection sends a response already written in the same parcel as only its key
 * and returns the same instance on reading.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for VoucherResponse. write() and read() handle the fields in the same order and types.
 */
public class VoucherResponse$$Parcelable implements Parcelable, ParcelWrapper<VoucherResponse> {
  private VoucherResponse voucherResponse$$0;

  public VoucherResponse$$Parcelable(VoucherResponse voucherResponse) {
    this.voucherResponse$$0 = voucherResponse;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(voucherResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(VoucherResponse voucherResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(voucherResponse);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(voucherResponse));
      parcel.writeString(voucherResponse.code);
      // amount, shippingDiscount and voucherDiscountAmount are primitive doubles, so each takes
      // exactly one double with no marker.
      parcel.writeDouble(voucherResponse.amount);
      parcel.writeString(voucherResponse.displayAmount);
      // The boolean is written as 1 or 0 and read back as true only for 1.
      parcel.writeInt(voucherResponse.freeShipping ? 1 : 0);
      parcel.writeDouble(voucherResponse.shippingDiscount);
      parcel.writeDouble(voucherResponse.voucherDiscountAmount);
      if (voucherResponse.voucherDiscountTotal == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(voucherResponse.voucherDiscountTotal);
      }
      if (voucherResponse.voucherDiscountType == null) {
        parcel.writeInt(-1);
      } else {
        // The size is the marker: ["a", "b"] writes 2 then two strings, an empty list writes 0,
        // and null writes -1.
        parcel.writeInt(voucherResponse.voucherDiscountType.size());
        for (String item : voucherResponse.voucherDiscountType) {
          parcel.writeString(item);
        }
      }
      // displayShippingDiscount comes last, after the list, so read takes it only once all list
      // strings are consumed.
      parcel.writeString(voucherResponse.displayShippingDiscount);
    }
  }

  @Override
  public VoucherResponse getParcel() {
    return voucherResponse$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<VoucherResponse$$Parcelable> CREATOR = new Creator<VoucherResponse$$Parcelable>() {
    @Override
    public VoucherResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new VoucherResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public VoucherResponse$$Parcelable[] newArray(int size) {
      return new VoucherResponse$$Parcelable[size];
    }
  };

  public static VoucherResponse read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key seen before returns the response already built; one still reserved signals a loop and
    // throws.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    VoucherResponse voucherResponse = new VoucherResponse();
    identityMap.put(reservation, voucherResponse);
    voucherResponse.code = parcel.readString();
    voucherResponse.amount = parcel.readDouble();
    voucherResponse.displayAmount = parcel.readString();
    voucherResponse.freeShipping = parcel.readInt() == 1;
    voucherResponse.shippingDiscount = parcel.readDouble();
    voucherResponse.voucherDiscountAmount = parcel.readDouble();
    // Only a non-negative marker makes this read the double; -1 leaves voucherDiscountTotal null.
    voucherResponse.voucherDiscountTotal = parcel.readInt() < 0 ? null : parcel.readDouble();
    int size$1 = parcel.readInt();
    ArrayList<String> list$1 = null;
    // A negative size leaves the list null, while size 0 gives an empty ArrayList, so null and
    // empty stay distinct across the round trip.
    if (size$1 >= 0) {
      list$1 = new ArrayList<>(size$1);
      for (int i = 0; i < size$1; i++) {
        list$1.add(parcel.readString());
      }
    }
    voucherResponse.voucherDiscountType = list$1;
    voucherResponse.displayShippingDiscount = parcel.readString();
    identityMap.put(identity, voucherResponse);
    return voucherResponse;
  }
}
