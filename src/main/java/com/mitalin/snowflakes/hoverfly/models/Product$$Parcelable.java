/*
 * Carries a Product, with its nested promotions, variants, taxons, vendor and promo actions,
 * through an Android Parcel. writeToParcel and CREATOR each open a new IdentityCollection and call
 * the static write or read. These pass that same collection down to the wrappers of the nested
 * types, so an object reached twice, such as one Taxon held both in taxon and in taxons, is
 * written once and read back as one shared instance. The layout is purely positional: each field's
 * place in read must mirror write, so adding, removing or moving a field means changing both
 * methods together.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Product. write() and read() handle the fields in the same order and types.
 */
public class Product$$Parcelable implements Parcelable, ParcelWrapper<Product> {
  private Product product$$0;

  public Product$$Parcelable(Product product) {
    this.product$$0 = product;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(product$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Product product, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A key other than -1 means this Product is already in the parcel. Only the key goes out, and
    // read returns the instance it built earlier.
    int identity = identityMap.getKey(product);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(product));
      // Boxed fields are sent as a marker int, -1 for null or 1 for present, followed by the value
      // only when present. read tests the marker with < 0.
      if (product.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(product.remoteId);
      }
      parcel.writeString(product.category);
      parcel.writeString(product.name);
      parcel.writeString(product.description);
      parcel.writeString(product.permalink);
      parcel.writeString(product.brandName);
      if (product.price == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(product.price);
      }
      if (product.popularity == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(product.popularity);
      }
      parcel.writeString(product.displayPrice);
      parcel.writeString(product.displayUnit);
      parcel.writeString(product.displayUnitPrice);
      parcel.writeString(product.displayNormalPrice);
      parcel.writeString(product.displayPromoPercentage);
      parcel.writeString(product.displayAverageWeight);
      if (product.averageWeight == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(product.averageWeight);
      }
      // Lists are sent as their size, or -1 for a null list, then each element. An empty list
      // sends 0 and so stays an empty list rather than becoming null.
      if (product.displayBannerTexts == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(product.displayBannerTexts.size());
        for (String item : product.displayBannerTexts) {
          parcel.writeString(item);
        }
      }
      if (product.displayPromoActions == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(product.displayPromoActions.size());
        for (DisplayPromoAction item : product.displayPromoActions) {
          // Nested objects share identityMap, so a DisplayPromoAction seen earlier in this parcel
          // is written as a back-reference.
          DisplayPromoAction$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (product.available == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // Booleans go out as 1 or 0 after the presence marker, and read maps only 1 to true.
        parcel.writeInt(product.available ? 1 : 0);
      }
      if (product.inStock == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(product.inStock ? 1 : 0);
      }
      parcel.writeString(product.stockPrediction);
      if (product.maxOrderQuantity == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(product.maxOrderQuantity);
      }
      // maxPromoQuantity and bundleMinimalQuantity are primitives, so they are written bare with
      // no marker, and read takes them straight back with readInt.
      parcel.writeInt(product.maxPromoQuantity);
      parcel.writeInt(product.bundleMinimalQuantity);
      if (product.promotions == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(product.promotions.size());
        for (Promotion item : product.promotions) {
          Promotion$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (product.variants == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(product.variants.size());
        for (Variant item : product.variants) {
          Variant$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      // taxon and vendor are handed to their wrappers without a marker here, so how a null is
      // encoded is left to those wrappers' write and read.
      Taxon$$Parcelable.write(product.taxon, parcel, flags, identityMap);
      if (product.taxons == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(product.taxons.size());
        for (Taxon item : product.taxons) {
          Taxon$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (product.taxonIds == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(product.taxonIds.size());
        for (Long item : product.taxonIds) {
          // taxonIds also carries a marker for each element, so null ids inside the list survive.
          // For example, the list [5, null] goes out as 2, 1, 5L, -1.
          if (item == null) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeLong(item);
          }
        }
      }
      if (product.categories == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(product.categories.size());
        for (String item : product.categories) {
          parcel.writeString(item);
        }
      }
      Vendor$$Parcelable.write(product.vendor, parcel, flags, identityMap);
      parcel.writeString(product.skuSource);
      if (product.categoryRanking == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(product.categoryRanking);
      }
      // isSelectedOnBundle is the last field, written as 1 or 0 without a marker. read treats any
      // value but 1 as false.
      parcel.writeInt(product.isSelectedOnBundle ? 1 : 0);
    }
  }

  @Override
  public Product getParcel() {
    return product$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Product$$Parcelable> CREATOR = new Creator<Product$$Parcelable>() {
    @Override
    public Product$$Parcelable createFromParcel(Parcel parcel) {
      return new Product$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Product$$Parcelable[] newArray(int size) {
      return new Product$$Parcelable[size];
    }
  };

  public static Product read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // Reserving a key and filing the empty Product under it before any field is read lets nested
    // reads that point back to this Product find it. Fields are then filled in the exact order
    // write used them.
    int reservation = identityMap.reserve();
    Product product = new Product();
    identityMap.put(reservation, product);
    // For remoteId 42 the stream holds 1 then 42L. The ternary reads the marker first and calls
    // readLong only when it is not negative, so a null consumes just the -1.
    product.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    product.category = parcel.readString();
    product.name = parcel.readString();
    product.description = parcel.readString();
    product.permalink = parcel.readString();
    product.brandName = parcel.readString();
    product.price = parcel.readInt() < 0 ? null : parcel.readDouble();
    product.popularity = parcel.readInt() < 0 ? null : parcel.readDouble();
    product.displayPrice = parcel.readString();
    product.displayUnit = parcel.readString();
    product.displayUnitPrice = parcel.readString();
    product.displayNormalPrice = parcel.readString();
    product.displayPromoPercentage = parcel.readString();
    product.displayAverageWeight = parcel.readString();
    product.averageWeight = parcel.readInt() < 0 ? null : parcel.readDouble();
    int size$1 = parcel.readInt();
    ArrayList<String> list$1 = null;
    // A size of -1 leaves the list null, 0 gives an empty ArrayList, and any other size reads that
    // many strings.
    if (size$1 >= 0) {
      list$1 = new ArrayList<>(size$1);
      for (int i = 0; i < size$1; i++) {
        list$1.add(parcel.readString());
      }
    }
    product.displayBannerTexts = list$1;
    int size$2 = parcel.readInt();
    ArrayList<DisplayPromoAction> list$2 = null;
    if (size$2 >= 0) {
      list$2 = new ArrayList<>(size$2);
      for (int i = 0; i < size$2; i++) {
        list$2.add(DisplayPromoAction$$Parcelable.read(parcel, identityMap));
      }
    }
    product.displayPromoActions = list$2;
    // Two ints are consumed when the value is present: the marker, then the value, where 1 means
    // true and anything else false.
    product.available = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
    product.inStock = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
    product.stockPrediction = parcel.readString();
    product.maxOrderQuantity = parcel.readInt() < 0 ? null : parcel.readInt();
    product.maxPromoQuantity = parcel.readInt();
    product.bundleMinimalQuantity = parcel.readInt();
    int size$3 = parcel.readInt();
    ArrayList<Promotion> list$3 = null;
    if (size$3 >= 0) {
      list$3 = new ArrayList<>(size$3);
      for (int i = 0; i < size$3; i++) {
        list$3.add(Promotion$$Parcelable.read(parcel, identityMap));
      }
    }
    product.promotions = list$3;
    int size$4 = parcel.readInt();
    ArrayList<Variant> list$4 = null;
    if (size$4 >= 0) {
      list$4 = new ArrayList<>(size$4);
      for (int i = 0; i < size$4; i++) {
        list$4.add(Variant$$Parcelable.read(parcel, identityMap));
      }
    }
    product.variants = list$4;
    product.taxon = Taxon$$Parcelable.read(parcel, identityMap);
    int size$5 = parcel.readInt();
    ArrayList<Taxon> list$5 = null;
    if (size$5 >= 0) {
      list$5 = new ArrayList<>(size$5);
      for (int i = 0; i < size$5; i++) {
        list$5.add(Taxon$$Parcelable.read(parcel, identityMap));
      }
    }
    product.taxons = list$5;
    int size$6 = parcel.readInt();
    ArrayList<Long> list$6 = null;
    if (size$6 >= 0) {
      list$6 = new ArrayList<>(size$6);
      for (int i = 0; i < size$6; i++) {
        // Each id is read through its own marker, matching the marker written for each element of
        // taxonIds.
        list$6.add(parcel.readInt() < 0 ? null : parcel.readLong());
      }
    }
    product.taxonIds = list$6;
    int size$7 = parcel.readInt();
    ArrayList<String> list$7 = null;
    if (size$7 >= 0) {
      list$7 = new ArrayList<>(size$7);
      for (int i = 0; i < size$7; i++) {
        list$7.add(parcel.readString());
      }
    }
    product.categories = list$7;
    product.vendor = Vendor$$Parcelable.read(parcel, identityMap);
    product.skuSource = parcel.readString();
    product.categoryRanking = parcel.readInt() < 0 ? null : parcel.readInt();
    product.isSelectedOnBundle = parcel.readInt() == 1;
    // Filing the finished Product under the key read from the stream lets later back-references to
    // that key return this same instance.
    identityMap.put(identity, product);
    return product;
  }
}
