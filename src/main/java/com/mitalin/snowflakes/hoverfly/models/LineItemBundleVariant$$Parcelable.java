/*
 * Moves a LineItemBundleVariant through an Android Parcel and back. Each boxed field goes as a
 * marker int (-1 for null, 1 otherwise) followed by its value. The nested variant is handed to
 * Variant$$Parcelable with the same IdentityCollection, so an object met twice in one graph is
 * written once and read back as one shared instance.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for LineItemBundleVariant. write() and read() handle the fields in the same order and types.
 */
public class LineItemBundleVariant$$Parcelable implements Parcelable, ParcelWrapper<LineItemBundleVariant> {
  private LineItemBundleVariant lineItemBundleVariant$$0;

  public LineItemBundleVariant$$Parcelable(LineItemBundleVariant lineItemBundleVariant) {
    this.lineItemBundleVariant$$0 = lineItemBundleVariant;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(lineItemBundleVariant$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(LineItemBundleVariant lineItemBundleVariant, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an object not yet written; a known object is written only as its key,
    // and read() resolves that key to the instance it already built.
    int identity = identityMap.getKey(lineItemBundleVariant);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns the next key, which is written first so read() can register the new object
      // under it.
      parcel.writeInt(identityMap.put(lineItemBundleVariant));
      if (lineItemBundleVariant.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(lineItemBundleVariant.remoteId);
      }
      if (lineItemBundleVariant.variantId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(lineItemBundleVariant.variantId);
      }
      if (lineItemBundleVariant.quantity == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(lineItemBundleVariant.quantity);
      }
      Variant$$Parcelable.write(lineItemBundleVariant.variant, parcel, flags, identityMap);
    }
  }

  @Override
  public LineItemBundleVariant getParcel() {
    return lineItemBundleVariant$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<LineItemBundleVariant$$Parcelable> CREATOR = new Creator<LineItemBundleVariant$$Parcelable>() {
    @Override
    public LineItemBundleVariant$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level read starts a fresh IdentityCollection, matching writeToParcel, so keys
      // never carry over between parcels.
      return new LineItemBundleVariant$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public LineItemBundleVariant$$Parcelable[] newArray(int size) {
      return new LineItemBundleVariant$$Parcelable[size];
    }
  };

  public static LineItemBundleVariant read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The empty object is registered before its fields are read, and stored again under the
    // parcel's key once they are filled.
    int reservation = identityMap.reserve();
    LineItemBundleVariant lineItemBundleVariant = new LineItemBundleVariant();
    identityMap.put(reservation, lineItemBundleVariant);
    // Example: a marker of -1 gives null and no long is read; a marker of 1 is followed by the
    // long, e.g. 42, giving remoteId 42.
    lineItemBundleVariant.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    lineItemBundleVariant.variantId = parcel.readInt() < 0 ? null : parcel.readLong();
    lineItemBundleVariant.quantity = parcel.readInt() < 0 ? null : parcel.readInt();
    lineItemBundleVariant.variant = Variant$$Parcelable.read(parcel, identityMap);
    // Stores the finished object under the key read first from the parcel, the key that later
    // references to it carry.
    identityMap.put(identity, lineItemBundleVariant);
    return lineItemBundleVariant;
  }
}
