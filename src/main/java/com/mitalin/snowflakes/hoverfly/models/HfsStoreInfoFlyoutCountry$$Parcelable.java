package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.a;
import org.parceler.c;

/**
 * Parcelable wrapper for HfsStoreInfoFlyoutCountry. write() and read() handle the fields in the same order and types.
 */
public class HfsStoreInfoFlyoutCountry$$Parcelable implements Parcelable, c<HfsStoreInfoFlyoutCountry> {
  private HfsStoreInfoFlyoutCountry hfsStoreInfoFlyoutCountry$$0;

  public HfsStoreInfoFlyoutCountry$$Parcelable(HfsStoreInfoFlyoutCountry hfsStoreInfoFlyoutCountry) {
    this.hfsStoreInfoFlyoutCountry$$0 = hfsStoreInfoFlyoutCountry;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(hfsStoreInfoFlyoutCountry$$0, parcel, flags, new a());
  }

  public static void write(HfsStoreInfoFlyoutCountry hfsStoreInfoFlyoutCountry, Parcel parcel, int flags, a identityMap) {
    int identity = identityMap.c(hfsStoreInfoFlyoutCountry);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.e(hfsStoreInfoFlyoutCountry));
      parcel.writeString(hfsStoreInfoFlyoutCountry.enableCountryCode);
      parcel.writeString(hfsStoreInfoFlyoutCountry.experimentCountryCode);
    }
  }

  @Override
  public HfsStoreInfoFlyoutCountry getParcel() {
    return hfsStoreInfoFlyoutCountry$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<HfsStoreInfoFlyoutCountry$$Parcelable> CREATOR = new Creator<HfsStoreInfoFlyoutCountry$$Parcelable>() {
    @Override
    public HfsStoreInfoFlyoutCountry$$Parcelable createFromParcel(Parcel parcel) {
      return new HfsStoreInfoFlyoutCountry$$Parcelable(read(parcel, new a()));
    }

    @Override
    public HfsStoreInfoFlyoutCountry$$Parcelable[] newArray(int size) {
      return new HfsStoreInfoFlyoutCountry$$Parcelable[size];
    }
  };

  public static HfsStoreInfoFlyoutCountry read(Parcel parcel, a identityMap) {
    int identity = parcel.readInt();
    if (identityMap.a(identity)) {
      if (identityMap.d(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (HfsStoreInfoFlyoutCountry) identityMap.b(identity);
    }
    int reservation = identityMap.g();
    HfsStoreInfoFlyoutCountry hfsStoreInfoFlyoutCountry = new HfsStoreInfoFlyoutCountry();
    identityMap.f(reservation, hfsStoreInfoFlyoutCountry);
    hfsStoreInfoFlyoutCountry.enableCountryCode = parcel.readString();
    hfsStoreInfoFlyoutCountry.experimentCountryCode = parcel.readString();
    identityMap.f(identity, hfsStoreInfoFlyoutCountry);
    return hfsStoreInfoFlyoutCountry;
  }
}
