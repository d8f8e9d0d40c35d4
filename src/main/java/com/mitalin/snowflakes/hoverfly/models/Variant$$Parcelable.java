/*
 * Writes a Variant into an Android Parcel and rebuilds it field by field, in one fixed order that
 * read must mirror exactly. An IdentityCollection shared across the nested calls gives each object
 * a key: an object met again is written as just its key, and on reading that key returns the
 * instance already built, so shared images, taxons or products come back shared. Nullable values
 * and lists are preceded by an int that is -1 for null.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Variant. write() and read() handle the fields in the same order and types.
 */
public class Variant$$Parcelable implements Parcelable, ParcelWrapper<Variant> {
  private Variant variant$$0;

  public Variant$$Parcelable(Variant variant) {
    this.variant$$0 = variant;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh identity map per top-level write means keys only have to match within this one
    // parcel.
    write(variant$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Variant variant, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(variant);
    // A variant already written in this parcel goes out only as its key, with no fields after it.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(variant));
      parcel.writeLong(variant.remoteId);
      parcel.writeString(variant.name);
      parcel.writeString(variant.sku);
      parcel.writeString(variant.description);
      parcel.writeString(variant.permalink);
      // Null becomes the single int -1; a price of 12.5 becomes the int 1 followed by the double
      // 12.5.
      if (variant.price == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(variant.price);
      }
      if (variant.normalPrice == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(variant.normalPrice);
      }
      parcel.writeString(variant.displayPrice);
      parcel.writeString(variant.displayNormalPrice);
      parcel.writeString(variant.displayPromoPricePercentage);
      parcel.writeString(variant.displayUnit);
      if (variant.inStock == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // A set Boolean takes two ints: 1 as the marker, then 1 for true or 0 for false.
        parcel.writeInt(variant.inStock ? 1 : 0);
      }
      if (variant.images == null) {
        parcel.writeInt(-1);
      } else {
        // The size doubles as the null marker, so an empty list writes 0 and reads back as an
        // empty list, not null.
        parcel.writeInt(variant.images.size());
        for (Image item : variant.images) {
          Image$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (variant.taxons == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(variant.taxons.size());
        for (Taxon item : variant.taxons) {
          Taxon$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      Product$$Parcelable.write(variant.product, parcel, flags, identityMap);
    }
  }

  @Override
  public Variant getParcel() {
    return variant$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Variant$$Parcelable> CREATOR = new Creator<Variant$$Parcelable>() {
    @Override
    public Variant$$Parcelable createFromParcel(Parcel parcel) {
      return new Variant$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Variant$$Parcelable[] newArray(int size) {
      return new Variant$$Parcelable[size];
    }
  };

  public static Variant read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already in the map means the writer sent only a reference; a slot still reserved means
    // the object is mid-build and loops back on itself, so reading stops with an exception.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    Variant variant = new Variant();
    // The variant is registered before its fields are read, so a nested image, taxon or product
    // that refers back to it gets this same instance.
    identityMap.put(reservation, variant);
    variant.remoteId = parcel.readLong();
    variant.name = parcel.readString();
    variant.sku = parcel.readString();
    variant.description = parcel.readString();
    variant.permalink = parcel.readString();
    // The marker is read first, and the double only when the marker is not negative, matching
    // write's -1 or 1 prefix.
    variant.price = parcel.readInt() < 0 ? null : parcel.readDouble();
    variant.normalPrice = parcel.readInt() < 0 ? null : parcel.readDouble();
    variant.displayPrice = parcel.readString();
    variant.displayNormalPrice = parcel.readString();
    variant.displayPromoPricePercentage = parcel.readString();
    variant.displayUnit = parcel.readString();
    variant.inStock = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
    int size$1 = parcel.readInt();
    ArrayList<Image> list$1 = null;
    if (size$1 >= 0) {
      list$1 = new ArrayList<>(size$1);
      for (int i = 0; i < size$1; i++) {
        list$1.add(Image$$Parcelable.read(parcel, identityMap));
      }
    }
    variant.images = list$1;
    int size$2 = parcel.readInt();
    ArrayList<Taxon> list$2 = null;
    if (size$2 >= 0) {
      list$2 = new ArrayList<>(size$2);
      for (int i = 0; i < size$2; i++) {
        list$2.add(Taxon$$Parcelable.read(parcel, identityMap));
      }
    }
    variant.taxons = list$2;
    variant.product = Product$$Parcelable.read(parcel, identityMap);
    identityMap.put(identity, variant);
    return variant;
  }
}
