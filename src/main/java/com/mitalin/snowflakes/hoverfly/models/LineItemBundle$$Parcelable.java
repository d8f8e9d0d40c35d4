/*
 * Converts a LineItemBundle to and from an Android Parcel through the Parceler runtime. The
 * wrapper holds one model instance. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read, which also hand it to the nested
 * types' write and read. An object reachable twice is therefore written once and afterwards
 * referenced only by its identity number. read must consume values in exactly the order write
 * emits them, so any field added, removed or moved in one must be mirrored in the other.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class LineItemBundle$$Parcelable
    implements Parcelable, ParcelWrapper<LineItemBundle> {
  /**
   * The model to serialize, set by the constructor or, on the receiving side, by CREATOR from the
   * result of read.
   */
  private LineItemBundle lineItemBundle$$0;

  public LineItemBundle$$Parcelable(LineItemBundle lineItemBundle$$3) {
    lineItemBundle$$0 = lineItemBundle$$3;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // Each top-level write uses a new identity map, and createFromParcel also starts from an empty
    // one, so identity numbers assigned here line up with those the reader reserves.
    write(lineItemBundle$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * Writes one bundle as a record whose first int is an identity. If this instance was already
   * written through the same map, only that number is emitted and the record ends there. Otherwise
   * the newly assigned number is followed by every field in a fixed order.
   */
  public static void write(LineItemBundle lineItemBundle$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(lineItemBundle$$1);
    // Already written: the reader will look this number up instead of rebuilding the object.
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      // The bundle is registered before its fields are written, so if a nested writer reaches this
      // same bundle again through the shared map, it emits just the identity instead of recursing.
      parcel$$3.writeInt(identityMap$$1.put(lineItemBundle$$1));
      parcel$$3.writeString(lineItemBundle$$1.name);
      // Lists use a length prefix: -1 for null, otherwise the size followed by each element. For
      // example, two variants give 2 and then two variant records, while an empty list gives 0,
      // which read turns into an empty list rather than null.
      if (lineItemBundle$$1.lineItemBundleVariants == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(lineItemBundle$$1.lineItemBundleVariants.size());
        for (LineItemBundleVariant lineItemBundleVariant : lineItemBundle$$1.lineItemBundleVariants) {
          // Nested elements share the identity map, so an element also reachable elsewhere in the
          // graph is written in full only once.
          LineItemBundleVariant$$Parcelable.write(lineItemBundleVariant, parcel$$3, flags, identityMap$$1);
        }
      }
      parcel$$3.writeString(lineItemBundle$$1.orderNumber);
      if (lineItemBundle$$1.displayBannerTexts == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(lineItemBundle$$1.displayBannerTexts.size());
        for (String displayBannerText : lineItemBundle$$1.displayBannerTexts) {
          // Parcel.writeString accepts null and readString returns it as null, so strings need no
          // separate presence marker.
          parcel$$3.writeString(displayBannerText);
        }
      }
      if (lineItemBundle$$1.adjustments == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(lineItemBundle$$1.adjustments.size());
        for (Adjustment adjustment : lineItemBundle$$1.adjustments) {
          Adjustment$$Parcelable.write(adjustment, parcel$$3, flags, identityMap$$1);
        }
      }
      // Single nested objects are delegated to their own writer with the same map; how a null
      // field is encoded is decided there.
      StockLocation$$Parcelable.write(lineItemBundle$$1.stockLocation, parcel$$3, flags, identityMap$$1);
      parcel$$3.writeString(lineItemBundle$$1.displayPromoPercentage);
      ReplacementPreference$$Parcelable.write(lineItemBundle$$1.replacementPreference, parcel$$3, flags, identityMap$$1);
      parcel$$3.writeString(lineItemBundle$$1.shopperNotes);
      parcel$$3.writeString(lineItemBundle$$1.screen);
      parcel$$3.writeString(lineItemBundle$$1.displayPromoPriceTotal);
      parcel$$3.writeString(lineItemBundle$$1.displayNormalPromoPriceTotal);
      // Boxed numbers use a presence marker: -1 for null, otherwise 1 followed by the value. read
      // tests for a marker of zero or more, so the 1 means present.
      if (lineItemBundle$$1.total == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeDouble(lineItemBundle$$1.total);
      }
      // Booleans travel as ints, 1 for true and 0 for false.
      parcel$$3.writeInt(lineItemBundle$$1.expanded ? 1 : 0);
      parcel$$3.writeInt(lineItemBundle$$1.btnSubItemEnabled ? 1 : 0);
      if (lineItemBundle$$1.price == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeDouble(lineItemBundle$$1.price);
      }
      if (lineItemBundle$$1.maxPromoQuantity == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(lineItemBundle$$1.maxPromoQuantity);
      }
      Variant$$Parcelable.write(lineItemBundle$$1.variant, parcel$$3, flags, identityMap$$1);
      if (lineItemBundle$$1.promotionAdjustments == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(lineItemBundle$$1.promotionAdjustments.size());
        for (Adjustment adjustment$$1 : lineItemBundle$$1.promotionAdjustments) {
          Adjustment$$Parcelable.write(adjustment$$1, parcel$$3, flags, identityMap$$1);
        }
      }
      parcel$$3.writeInt(lineItemBundle$$1.isBundleLineItem ? 1 : 0);
      if (lineItemBundle$$1.variantId == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(lineItemBundle$$1.variantId);
      }
      parcel$$3.writeString(lineItemBundle$$1.singleDisplayAmount);
      parcel$$3.writeString(lineItemBundle$$1.displaySavingText);
      if (lineItemBundle$$1.normalQuantity == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(lineItemBundle$$1.normalQuantity);
      }
      parcel$$3.writeString(lineItemBundle$$1.displaySingleNormalPrice);
      Order$$Parcelable.write(lineItemBundle$$1.order, parcel$$3, flags, identityMap$$1);
      parcel$$3.writeString(lineItemBundle$$1.displayNormalPrice);
      parcel$$3.writeString(lineItemBundle$$1.singleDisplayUnit);
      if (lineItemBundle$$1.quantity == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(lineItemBundle$$1.quantity);
      }
      if (lineItemBundle$$1.freeItemQuantity == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(lineItemBundle$$1.freeItemQuantity);
      }
      ReplacementShopperPickPayload$$Parcelable.write(lineItemBundle$$1.replacementShopperPickPayload, parcel$$3, flags, identityMap$$1);
      if (lineItemBundle$$1.displayPromoActions == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(lineItemBundle$$1.displayPromoActions.size());
        for (DisplayPromoAction DisplayPromoAction : lineItemBundle$$1.displayPromoActions) {
          DisplayPromoAction$$Parcelable.write(DisplayPromoAction, parcel$$3, flags, identityMap$$1);
        }
      }
      // remoteId is a primitive, so it is written with no null marker and read takes the long
      // directly; bundleCount below works the same way with an int.
      parcel$$3.writeLong(lineItemBundle$$1.remoteId);
      parcel$$3.writeInt(lineItemBundle$$1.isOutOfStock ? 1 : 0);
      parcel$$3.writeString(lineItemBundle$$1.displayAmount);
      if (lineItemBundle$$1.singleNormalPrice == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeDouble(lineItemBundle$$1.singleNormalPrice);
      }
      if (lineItemBundle$$1.promotions == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(lineItemBundle$$1.promotions.size());
        for (Promotion promotion : lineItemBundle$$1.promotions) {
          Promotion$$Parcelable.write(promotion, parcel$$3, flags, identityMap$$1);
        }
      }
      parcel$$3.writeInt(lineItemBundle$$1.bundleCount);
      if (lineItemBundle$$1.promoQuantity == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(lineItemBundle$$1.promoQuantity);
      }
      parcel$$3.writeString(lineItemBundle$$1.replacementOption);
      if (lineItemBundle$$1.maxOrderQuantity == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(lineItemBundle$$1.maxOrderQuantity);
      }
      // This is the last field, and read ends on the same string, so a new field must be appended
      // both here and at the end of read.
      parcel$$3.writeString(lineItemBundle$$1.displayNormalPriceTotal);
    }
  }

  /**
   * Returns the wrapped model; when created through CREATOR, this is the instance built by read.
   */
  @Override
  public LineItemBundle getParcel() {
    return lineItemBundle$$0;
  }

  /**
   * Android locates this static field by name to recreate the wrapper on the receiving side.
   */
  public static final Parcelable.Creator<LineItemBundle$$Parcelable> CREATOR = new Parcelable.Creator<LineItemBundle$$Parcelable>() {
    @Override
    public LineItemBundle$$Parcelable createFromParcel(Parcel parcel$$4) {
      // A fresh identity map per top-level read, mirroring writeToParcel.
      return new LineItemBundle$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public LineItemBundle$$Parcelable[] newArray(int size) {
      // Array factory required by Parcelable.Creator; its slots start out null.
      return new LineItemBundle$$Parcelable[size];
    }
  };

  /**
   * Rebuilds a bundle from the record that write produced, reading fields in the same order. An
   * identity already present in the map returns the existing instance, so shared references come
   * back as the same object rather than copies.
   */
  public static LineItemBundle read(Parcel parcel$$5, IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$5.readInt();
    if (identityMap$$2.containsKey(identity$$2)) {
      // A still-reserved identity is treated as an instance loop, and deserialization stops with
      // ParcelerRuntimeException instead of returning an object.
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap$$2.get(identity$$2);
    }
    // Reserve a slot so nested references to this instance resolve while it is being built
    int reservation$$0 = identityMap$$2.reserve();
    // Fields are assigned directly after construction, so the constructor's defaults, such as the
    // empty variant list, are overwritten, even with null when the stream holds -1.
    LineItemBundle lineItemBundle$$2 = new LineItemBundle();
    identityMap$$2.put(reservation$$0, lineItemBundle$$2);
    lineItemBundle$$2.name = parcel$$5.readString();
    List<LineItemBundleVariant> lineItemBundleVariants$$1;
    int count$$4 = parcel$$5.readInt();
    // A negative count marks a null list; a count of 0 yields an empty list.
    if (count$$4 < 0) {
      lineItemBundleVariants$$1 = null;
    } else {
      // The count is the exact element count, so it is used as the initial capacity.
      lineItemBundleVariants$$1 = new ArrayList<LineItemBundleVariant>(count$$4);
      for (int i$$5 = 0; i$$5 < count$$4; i$$5++) {
        lineItemBundleVariants$$1.add(LineItemBundleVariant$$Parcelable.read(parcel$$5, identityMap$$2));
      }
    }
    lineItemBundle$$2.lineItemBundleVariants = lineItemBundleVariants$$1;
    lineItemBundle$$2.orderNumber = parcel$$5.readString();
    List<String> displayBannerTexts$$1;
    int count$$5 = parcel$$5.readInt();
    if (count$$5 < 0) {
      displayBannerTexts$$1 = null;
    } else {
      displayBannerTexts$$1 = new ArrayList<String>(count$$5);
      for (int i$$6 = 0; i$$6 < count$$5; i$$6++) {
        displayBannerTexts$$1.add(parcel$$5.readString());
      }
    }
    lineItemBundle$$2.displayBannerTexts = displayBannerTexts$$1;
    List<Adjustment> adjustments$$1;
    int count$$6 = parcel$$5.readInt();
    if (count$$6 < 0) {
      adjustments$$1 = null;
    } else {
      adjustments$$1 = new ArrayList<Adjustment>(count$$6);
      for (int i$$7 = 0; i$$7 < count$$6; i$$7++) {
        adjustments$$1.add(Adjustment$$Parcelable.read(parcel$$5, identityMap$$2));
      }
    }
    lineItemBundle$$2.adjustments = adjustments$$1;
    lineItemBundle$$2.stockLocation = StockLocation$$Parcelable.read(parcel$$5, identityMap$$2);
    lineItemBundle$$2.displayPromoPercentage = parcel$$5.readString();
    lineItemBundle$$2.replacementPreference = ReplacementPreference$$Parcelable.read(parcel$$5, identityMap$$2);
    lineItemBundle$$2.shopperNotes = parcel$$5.readString();
    lineItemBundle$$2.screen = parcel$$5.readString();
    lineItemBundle$$2.displayPromoPriceTotal = parcel$$5.readString();
    lineItemBundle$$2.displayNormalPromoPriceTotal = parcel$$5.readString();
    Double total = null;
    // For example, a marker of -1 leaves total null and consumes nothing more, while a 1 followed
    // by 12.5 sets total to 12.5.
    if (parcel$$5.readInt() >= 0) {
      total = parcel$$5.readDouble();
    }
    lineItemBundle$$2.total = total;
    // Only 1 reads as true; write emits nothing but 1 or 0 here.
    lineItemBundle$$2.expanded = parcel$$5.readInt() == 1;
    lineItemBundle$$2.btnSubItemEnabled = parcel$$5.readInt() == 1;
    Double price = null;
    if (parcel$$5.readInt() >= 0) {
      price = parcel$$5.readDouble();
    }
    lineItemBundle$$2.price = price;
    Integer maxPromoQuantity = null;
    if (parcel$$5.readInt() >= 0) {
      maxPromoQuantity = parcel$$5.readInt();
    }
    lineItemBundle$$2.maxPromoQuantity = maxPromoQuantity;
    lineItemBundle$$2.variant = Variant$$Parcelable.read(parcel$$5, identityMap$$2);
    List<Adjustment> promotionAdjustments$$1;
    int count$$7 = parcel$$5.readInt();
    if (count$$7 < 0) {
      promotionAdjustments$$1 = null;
    } else {
      promotionAdjustments$$1 = new ArrayList<Adjustment>(count$$7);
      for (int i$$8 = 0; i$$8 < count$$7; i$$8++) {
        promotionAdjustments$$1.add(Adjustment$$Parcelable.read(parcel$$5, identityMap$$2));
      }
    }
    lineItemBundle$$2.promotionAdjustments = promotionAdjustments$$1;
    lineItemBundle$$2.isBundleLineItem = parcel$$5.readInt() == 1;
    Long variantId = null;
    if (parcel$$5.readInt() >= 0) {
      variantId = parcel$$5.readLong();
    }
    lineItemBundle$$2.variantId = variantId;
    lineItemBundle$$2.singleDisplayAmount = parcel$$5.readString();
    lineItemBundle$$2.displaySavingText = parcel$$5.readString();
    Integer normalQuantity = null;
    if (parcel$$5.readInt() >= 0) {
      normalQuantity = parcel$$5.readInt();
    }
    lineItemBundle$$2.normalQuantity = normalQuantity;
    lineItemBundle$$2.displaySingleNormalPrice = parcel$$5.readString();
    lineItemBundle$$2.order = Order$$Parcelable.read(parcel$$5, identityMap$$2);
    lineItemBundle$$2.displayNormalPrice = parcel$$5.readString();
    lineItemBundle$$2.singleDisplayUnit = parcel$$5.readString();
    Integer quantity = null;
    if (parcel$$5.readInt() >= 0) {
      quantity = parcel$$5.readInt();
    }
    lineItemBundle$$2.quantity = quantity;
    Integer freeItemQuantity = null;
    if (parcel$$5.readInt() >= 0) {
      freeItemQuantity = parcel$$5.readInt();
    }
    lineItemBundle$$2.freeItemQuantity = freeItemQuantity;
    lineItemBundle$$2.replacementShopperPickPayload = ReplacementShopperPickPayload$$Parcelable.read(parcel$$5, identityMap$$2);
    List<DisplayPromoAction> displayPromoActions$$1;
    int count$$8 = parcel$$5.readInt();
    if (count$$8 < 0) {
      displayPromoActions$$1 = null;
    } else {
      displayPromoActions$$1 = new ArrayList<DisplayPromoAction>(count$$8);
      for (int i$$9 = 0; i$$9 < count$$8; i$$9++) {
        displayPromoActions$$1.add(DisplayPromoAction$$Parcelable.read(parcel$$5, identityMap$$2));
      }
    }
    lineItemBundle$$2.displayPromoActions = displayPromoActions$$1;
    // Read with no marker, matching the primitive write of remoteId.
    lineItemBundle$$2.remoteId = parcel$$5.readLong();
    lineItemBundle$$2.isOutOfStock = parcel$$5.readInt() == 1;
    lineItemBundle$$2.displayAmount = parcel$$5.readString();
    Double singleNormalPrice = null;
    if (parcel$$5.readInt() >= 0) {
      singleNormalPrice = parcel$$5.readDouble();
    }
    lineItemBundle$$2.singleNormalPrice = singleNormalPrice;
    List<Promotion> promotions$$1;
    int count$$9 = parcel$$5.readInt();
    if (count$$9 < 0) {
      promotions$$1 = null;
    } else {
      promotions$$1 = new ArrayList<Promotion>(count$$9);
      for (int i$$10 = 0; i$$10 < count$$9; i$$10++) {
        promotions$$1.add(Promotion$$Parcelable.read(parcel$$5, identityMap$$2));
      }
    }
    lineItemBundle$$2.promotions = promotions$$1;
    lineItemBundle$$2.bundleCount = parcel$$5.readInt();
    Integer promoQuantity = null;
    if (parcel$$5.readInt() >= 0) {
      promoQuantity = parcel$$5.readInt();
    }
    lineItemBundle$$2.promoQuantity = promoQuantity;
    lineItemBundle$$2.replacementOption = parcel$$5.readString();
    Integer maxOrderQuantity = null;
    if (parcel$$5.readInt() >= 0) {
      maxOrderQuantity = parcel$$5.readInt();
    }
    lineItemBundle$$2.maxOrderQuantity = maxOrderQuantity;
    lineItemBundle$$2.displayNormalPriceTotal = parcel$$5.readString();
    // Stores the finished instance under the identity read from the stream, so later records that
    // carry only this number resolve to the same object.
    identityMap$$2.put(identity$$2, lineItemBundle$$2);
    return lineItemBundle$$2;
  }
}
