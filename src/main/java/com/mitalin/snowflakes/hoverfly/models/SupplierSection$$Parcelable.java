/*
 * Converts a SupplierSection to and from an Android Parcel field by field, and wraps it so it can
 * be passed anywhere a Parcelable is expected. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, which the static write and read methods share for one whole parcel. Each
 * instance begins with an identity key, so an instance already written is sent again as only its
 * key. read must consume values in exactly the order write emits them: nine strings, then the
 * supplier id list, then remoteId.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class SupplierSection$$Parcelable
    implements Parcelable, ParcelWrapper<SupplierSection> {
  /**
   * The wrapped instance, written by writeToParcel and handed back unchanged by getParcel.
   */
  private SupplierSection supplierSection$$0;

  public static final Parcelable.Creator<SupplierSection$$Parcelable> CREATOR = new Parcelable.Creator<SupplierSection$$Parcelable>() {
    @Override
    public SupplierSection$$Parcelable createFromParcel(Parcel parcel) {
      // A new identity map per parcel means identity keys only refer to instances met inside this
      // one parcel.
      return new SupplierSection$$Parcelable(SupplierSection$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public SupplierSection$$Parcelable[] newArray(int size) {
      return new SupplierSection$$Parcelable[size];
    }
  };

  public SupplierSection$$Parcelable(SupplierSection supplierSection) {
    this.supplierSection$$0 = supplierSection;
  }

public static void write(SupplierSection supplierSection, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A key of -1 means this instance has not been written yet; any other key is written alone,
    // and read resolves it to the instance it built earlier.
    int identity = identityMap.getKey(supplierSection);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(supplierSection));
      parcel.writeString(supplierSection.displayType);
      parcel.writeString(supplierSection.categoryNameLocale);
      parcel.writeString(supplierSection.headerImage);
      parcel.writeString(supplierSection.categoryIcon);
      parcel.writeString(supplierSection.displayName);
      parcel.writeString(supplierSection.name);
      parcel.writeString(supplierSection.description);
      parcel.writeString(supplierSection.categoryName);
      parcel.writeString(supplierSection.logoUrl);
      // A length prefix of -1 marks a null list, so null and empty stay distinct: an empty list
      // writes 0 and no elements. Example: [5, null] writes 2, then 1 and 5, then -1.
      if (supplierSection.supplierIdList == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(supplierSection.supplierIdList.size());
        for (Long long_ : supplierSection.supplierIdList) {
          if (long_ == null) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeLong(long_);
          }
        }
      }
      // A nullable Long takes a presence flag, 1 followed by the value or -1 alone, the same
      // scheme as the list elements.
      if (supplierSection.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(supplierSection.remoteId);
      }
    }
  }

public static SupplierSection read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A key that is reserved but not yet filled belongs to an instance still being built, so
      // returning it would hand out an incomplete object.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    SupplierSection supplierSection;
    // The key is reserved and the empty instance registered before any field is read, so a repeat
    // reference met while reading resolves to this object.
    int key = identityMap.reserve();
    supplierSection = new SupplierSection();
    identityMap.put(key, supplierSection);
    supplierSection.displayType = parcel.readString();
    supplierSection.categoryNameLocale = parcel.readString();
    supplierSection.headerImage = parcel.readString();
    supplierSection.categoryIcon = parcel.readString();
    supplierSection.displayName = parcel.readString();
    supplierSection.name = parcel.readString();
    supplierSection.description = parcel.readString();
    supplierSection.categoryName = parcel.readString();
    supplierSection.logoUrl = parcel.readString();
    int length = parcel.readInt();
    List<Long> list;
    if (length < 0) {
      list = null;
    } else {
      list = new ArrayList<Long>(length);
      for (int i = 0; i < length; i++) {
        Long long_;
        // A negative flag marks a null element and is followed by no long, matching the -1 that
        // write emits.
        if (parcel.readInt() < 0) {
          long_ = null;
        } else {
          long_ = parcel.readLong();
        }
        list.add(long_);
      }
    }
    supplierSection.supplierIdList = list;
    Long remoteId;
    if (parcel.readInt() < 0) {
      remoteId = null;
    } else {
      remoteId = parcel.readLong();
    }
    supplierSection.remoteId = remoteId;
    // Also stored under the key read from the parcel, because that is the key later repeats in the
    // same parcel will carry.
    identityMap.put(identity, supplierSection);
    return supplierSection;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Every top-level write starts a new identity map, so keys are numbered from scratch for each
    // parcel.
    write(supplierSection$$0, parcel, flags, new IdentityCollection());
  }

  @Override
  public SupplierSection getParcel() {
    return supplierSection$$0;
  }
}
