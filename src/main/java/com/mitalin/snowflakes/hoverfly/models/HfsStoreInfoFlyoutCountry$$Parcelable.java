/*
 * Passes an HfsStoreInfoFlyoutCountry through a Parcel: writeToParcel and CREATOR hand off to the
 * static write and read, each pass with a new IdentityCollection. Each object is led by an
 * identity int, so one instance referenced twice in a pass is written once and read back as that
 * same instance. Only the two country-code strings travel.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for HfsStoreInfoFlyoutCountry. write() and read() handle the fields in the same order and types.
 */
public class HfsStoreInfoFlyoutCountry$$Parcelable implements Parcelable, ParcelWrapper<HfsStoreInfoFlyoutCountry> {
  private HfsStoreInfoFlyoutCountry hfsStoreInfoFlyoutCountry$$0;

  public HfsStoreInfoFlyoutCountry$$Parcelable(HfsStoreInfoFlyoutCountry hfsStoreInfoFlyoutCountry) {
    this.hfsStoreInfoFlyoutCountry$$0 = hfsStoreInfoFlyoutCountry;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(hfsStoreInfoFlyoutCountry$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(HfsStoreInfoFlyoutCountry hfsStoreInfoFlyoutCountry, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(hfsStoreInfoFlyoutCountry);
    // Already written in this pass: only its key is sent and the strings are skipped, and read
    // returns the earlier instance for that key.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(hfsStoreInfoFlyoutCountry));
      // The raw fields are written, not the getters' results, so a null code stays null after
      // reading and the model's getters still turn it into an empty string.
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
      return new HfsStoreInfoFlyoutCountry$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public HfsStoreInfoFlyoutCountry$$Parcelable[] newArray(int size) {
      return new HfsStoreInfoFlyoutCountry$$Parcelable[size];
    }
  };

  public static HfsStoreInfoFlyoutCountry read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key marks an object whose read is still running; meeting it again means a
      // cycle, so an exception ends deserialization.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    HfsStoreInfoFlyoutCountry hfsStoreInfoFlyoutCountry = new HfsStoreInfoFlyoutCountry();
    identityMap.put(reservation, hfsStoreInfoFlyoutCountry);
    hfsStoreInfoFlyoutCountry.enableCountryCode = parcel.readString();
    hfsStoreInfoFlyoutCountry.experimentCountryCode = parcel.readString();
    // Filed under the writer's key for later back-references.
    identityMap.put(identity, hfsStoreInfoFlyoutCountry);
    return hfsStoreInfoFlyoutCountry;
  }
}
