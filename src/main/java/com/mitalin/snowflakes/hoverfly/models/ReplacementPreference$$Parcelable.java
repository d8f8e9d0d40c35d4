/*
 * Writes a ReplacementPreference into an Android Parcel and rebuilds it, prefixing it with an int
 * identity key from the IdentityCollection so that an instance met twice is stored once and comes
 * back as one object. The nested Variant goes through Variant$$Parcelable with the same collection
 * passed along, so it is keyed in the same collection as this preference. Boxed Long ids carry a
 * flag int, while the primitive selectedVariantId is written as a plain long.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for ReplacementPreference. write() and read() handle the fields in the same order and types.
 */
public class ReplacementPreference$$Parcelable implements Parcelable, ParcelWrapper<ReplacementPreference> {
  private ReplacementPreference replacementPreference$$0;

  public ReplacementPreference$$Parcelable(ReplacementPreference replacementPreference) {
    this.replacementPreference$$0 = replacementPreference;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(replacementPreference$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(ReplacementPreference replacementPreference, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(replacementPreference);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(replacementPreference));
      if (replacementPreference.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(replacementPreference.remoteId);
      }
      parcel.writeString(replacementPreference.replacementPreferenceType);
      parcel.writeString(replacementPreference.shopperPickType);
      // Because selectedVariantId is primitive, it never needs a null flag, and an unset value
      // goes out as 0.
      parcel.writeLong(replacementPreference.selectedVariantId);
      if (replacementPreference.replacementVariantId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(replacementPreference.replacementVariantId);
      }
      // Passing identityMap on, rather than a new collection, keeps the Variant and this
      // preference under one set of keys for the parcel.
      Variant$$Parcelable.write(replacementPreference.replacementVariant, parcel, flags, identityMap);
    }
  }

  @Override
  public ReplacementPreference getParcel() {
    return replacementPreference$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<ReplacementPreference$$Parcelable> CREATOR = new Creator<ReplacementPreference$$Parcelable>() {
    @Override
    public ReplacementPreference$$Parcelable createFromParcel(Parcel parcel) {
      return new ReplacementPreference$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ReplacementPreference$$Parcelable[] newArray(int size) {
      return new ReplacementPreference$$Parcelable[size];
    }
  };

  public static ReplacementPreference read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    ReplacementPreference replacementPreference = new ReplacementPreference();
    identityMap.put(reservation, replacementPreference);
    replacementPreference.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    replacementPreference.replacementPreferenceType = parcel.readString();
    replacementPreference.shopperPickType = parcel.readString();
    replacementPreference.selectedVariantId = parcel.readLong();
    // Example: a null replacementVariantId was written as -1 alone, so this reads -1 and leaves
    // the field null without consuming a long.
    replacementPreference.replacementVariantId = parcel.readInt() < 0 ? null : parcel.readLong();
    // This read must stay last, after the two id reads, because write() emits the Variant after
    // replacementVariantId. Any reordering would shift every later read.
    replacementPreference.replacementVariant = Variant$$Parcelable.read(parcel, identityMap);
    identityMap.put(identity, replacementPreference);
    return replacementPreference;
  }
}
