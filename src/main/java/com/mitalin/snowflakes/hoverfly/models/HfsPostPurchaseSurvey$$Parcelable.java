/*
 * Carries an HfsPostPurchaseSurvey through a Parcel, with writeToParcel and CREATOR delegating to
 * the static write and read, each pass using its own IdentityCollection. The identity int written
 * first lets a survey that appears twice in one pass be sent once and rebuilt as a single shared
 * object. Only the version and the first-view date travel.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Date;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for HfsPostPurchaseSurvey. write() and read() handle the fields in the same order and types.
 */
public class HfsPostPurchaseSurvey$$Parcelable implements Parcelable, ParcelWrapper<HfsPostPurchaseSurvey> {
  private HfsPostPurchaseSurvey hfsPostPurchaseSurvey$$0;

  public HfsPostPurchaseSurvey$$Parcelable(HfsPostPurchaseSurvey hfsPostPurchaseSurvey) {
    this.hfsPostPurchaseSurvey$$0 = hfsPostPurchaseSurvey;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(hfsPostPurchaseSurvey$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(HfsPostPurchaseSurvey hfsPostPurchaseSurvey, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(hfsPostPurchaseSurvey);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(hfsPostPurchaseSurvey));
      // A null version writes just -1; otherwise 1 and the double, so 2.0 becomes 1 then 2.0.
      if (hfsPostPurchaseSurvey.version == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(hfsPostPurchaseSurvey.version);
      }
      // The date goes through Java serialization, and read casts the result back to Date.
      parcel.writeSerializable(hfsPostPurchaseSurvey.firstViewDate);
    }
  }

  @Override
  public HfsPostPurchaseSurvey getParcel() {
    return hfsPostPurchaseSurvey$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<HfsPostPurchaseSurvey$$Parcelable> CREATOR = new Creator<HfsPostPurchaseSurvey$$Parcelable>() {
    @Override
    public HfsPostPurchaseSurvey$$Parcelable createFromParcel(Parcel parcel) {
      return new HfsPostPurchaseSurvey$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public HfsPostPurchaseSurvey$$Parcelable[] newArray(int size) {
      return new HfsPostPurchaseSurvey$$Parcelable[size];
    }
  };

  public static HfsPostPurchaseSurvey read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // Reaching a key that is only reserved means this object is being read inside its own read,
      // so deserialization stops here.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    HfsPostPurchaseSurvey hfsPostPurchaseSurvey = new HfsPostPurchaseSurvey();
    // Registered before the fields are read, though both fields are plain values, so no nested
    // read looks this survey up.
    identityMap.put(reservation, hfsPostPurchaseSurvey);
    hfsPostPurchaseSurvey.version = parcel.readInt() < 0 ? null : parcel.readDouble();
    hfsPostPurchaseSurvey.firstViewDate = (Date) parcel.readSerializable();
    // Mapped under the parcel's identity so later references to it resolve to this object.
    identityMap.put(identity, hfsPostPurchaseSurvey);
    return hfsPostPurchaseSurvey;
  }
}
