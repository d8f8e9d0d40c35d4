/*
 * Wraps a Supplier for an Android Parcel, copying its fields in a fixed order. The nested
 * BackgroundSquarePhoto and each StoreCategories entry are written by their own wrappers through
 * one shared IdentityCollection. A Supplier met again in one pass is written as its int id only
 * and read back as the same object. Strings go in directly, primitive booleans as 1 or 0, the list
 * with a size prefix, and the Boolean checkStock with a null marker. isShowFreeDeliveryLabel is
 * not written, so an unparcelled Supplier has it false.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Supplier. write() and read() handle the fields in the same order and types.
 */
public class Supplier$$Parcelable implements Parcelable, ParcelWrapper<Supplier> {
  private Supplier supplier$$0;

  public Supplier$$Parcelable(Supplier supplier) {
    this.supplier$$0 = supplier;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(supplier$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Supplier supplier, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(supplier);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put records the Supplier and returns its new id. The id comes before the field values so
      // that read can key the object it builds.
      parcel.writeInt(identityMap.put(supplier));
      parcel.writeLong(supplier.remoteId);
      parcel.writeString(supplier.name);
      parcel.writeString(supplier.photo);
      parcel.writeInt(supplier.clientDisplayPriority);
      parcel.writeString(supplier.type);
      parcel.writeString(supplier.supplierColor);
      parcel.writeString(supplier.squarePhoto);
      parcel.writeString(supplier.rectanglePhoto);
      BackgroundSquarePhoto$$Parcelable.write(supplier.backgroundSquarePhoto, parcel, flags, identityMap);
      parcel.writeLong(supplier.nearbyOutlets);
      parcel.writeString(supplier.brandStoreImage);
      // A size of -1 marks a null list, while an empty list writes 0 and comes back as an empty
      // ArrayList, so null and empty stay distinct.
      if (supplier.storeCategories == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(supplier.storeCategories.size());
        for (StoreCategories item : supplier.storeCategories) {
          StoreCategories$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      parcel.writeString(supplier.displayPromotionLabel);
      // Primitive booleans become 1 or 0, and read treats only 1 as true.
      parcel.writeInt(supplier.isNew ? 1 : 0);
      parcel.writeInt(supplier.instantDelivery ? 1 : 0);
      parcel.writeString(supplier.deliveryTime);
      parcel.writeString(supplier.deliveryPrice);
      parcel.writeInt(supplier.isRecent ? 1 : 0);
      parcel.writeString(supplier.promise);
      parcel.writeString(supplier.hfcLabel);
      parcel.writeString(supplier.storeInfoFrontImage);
      parcel.writeString(supplier.storeInfoContainImage);
      parcel.writeInt(supplier.shopperNotesEnabled ? 1 : 0);
      parcel.writeLong(supplier.stockLocationId);
      parcel.writeInt(supplier.replacementServiceAvailability ? 1 : 0);
      // checkStock has three states: -1 for null, otherwise 1 followed by 1 for true or 0 for
      // false. So true takes two ints, 1 then 1, and false takes 1 then 0.
      if (supplier.checkStock == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(supplier.checkStock ? 1 : 0);
      }
      parcel.writeInt(supplier.rank);
    }
  }

  @Override
  public Supplier getParcel() {
    return supplier$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Supplier$$Parcelable> CREATOR = new Creator<Supplier$$Parcelable>() {
    @Override
    public Supplier$$Parcelable createFromParcel(Parcel parcel) {
      return new Supplier$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Supplier$$Parcelable[] newArray(int size) {
      return new Supplier$$Parcelable[size];
    }
  };

  public static Supplier read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The new Supplier goes into the map under a reservation before its nested photo and
    // categories are read with the same map.
    int reservation = identityMap.reserve();
    Supplier supplier = new Supplier();
    identityMap.put(reservation, supplier);
    supplier.remoteId = parcel.readLong();
    supplier.name = parcel.readString();
    supplier.photo = parcel.readString();
    supplier.clientDisplayPriority = parcel.readInt();
    supplier.type = parcel.readString();
    supplier.supplierColor = parcel.readString();
    supplier.squarePhoto = parcel.readString();
    supplier.rectanglePhoto = parcel.readString();
    supplier.backgroundSquarePhoto = BackgroundSquarePhoto$$Parcelable.read(parcel, identityMap);
    supplier.nearbyOutlets = parcel.readLong();
    supplier.brandStoreImage = parcel.readString();
    // Reads the size written above: -1 leaves the list null, and a size of 3 reads three
    // StoreCategories blocks in order.
    int size$1 = parcel.readInt();
    ArrayList<StoreCategories> list$1 = null;
    if (size$1 >= 0) {
      list$1 = new ArrayList<>(size$1);
      for (int i = 0; i < size$1; i++) {
        list$1.add(StoreCategories$$Parcelable.read(parcel, identityMap));
      }
    }
    supplier.storeCategories = list$1;
    supplier.displayPromotionLabel = parcel.readString();
    supplier.isNew = parcel.readInt() == 1;
    supplier.instantDelivery = parcel.readInt() == 1;
    supplier.deliveryTime = parcel.readString();
    supplier.deliveryPrice = parcel.readString();
    supplier.isRecent = parcel.readInt() == 1;
    supplier.promise = parcel.readString();
    supplier.hfcLabel = parcel.readString();
    supplier.storeInfoFrontImage = parcel.readString();
    supplier.storeInfoContainImage = parcel.readString();
    supplier.shopperNotesEnabled = parcel.readInt() == 1;
    supplier.stockLocationId = parcel.readLong();
    supplier.replacementServiceAvailability = parcel.readInt() == 1;
    // The first int is the null marker; only when it is not negative is a second int read as the
    // flag.
    supplier.checkStock = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
    supplier.rank = parcel.readInt();
    // Binds the object to the id read at the start, so later references to that id in this pass
    // return this instance.
    identityMap.put(identity, supplier);
    return supplier;
  }
}
