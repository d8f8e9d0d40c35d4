/*
 * Moves a LineItem and everything it holds (quantities, prices, display texts, promotions,
 * adjustments, its variant, stock location, replacement choices and owning order) through an
 * Android Parcel. writeToParcel and CREATOR call the static write and read with a fresh
 * IdentityCollection, and that one map is handed to every nested wrapper, so an object reached
 * twice in one pass is written once and restored as the same instance. write and read form one
 * long sequence, so adding a field on one side only shifts every later value.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for LineItem. write() and read() handle the fields in the same order and types.
 */
public class LineItem$$Parcelable implements Parcelable, ParcelWrapper<LineItem> {
  private LineItem lineItem$$0;

  public LineItem$$Parcelable(LineItem lineItem) {
    this.lineItem$$0 = lineItem;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(lineItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(LineItem lineItem, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(lineItem);
    // Seen before in this pass: only its key is written, which also stops endless recursion if a
    // nested object points back to this line item.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(lineItem));
      // remoteId is written as a bare long with no presence flag, and read takes it back the same
      // way.
      parcel.writeLong(lineItem.remoteId);
      // Each boxed number below uses the same scheme: -1 for null, or 1 then the value, so a
      // quantity of 3 becomes 1, 3.
      if (lineItem.variantId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(lineItem.variantId);
      }
      if (lineItem.quantity == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(lineItem.quantity);
      }
      if (lineItem.normalQuantity == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(lineItem.normalQuantity);
      }
      if (lineItem.promoQuantity == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(lineItem.promoQuantity);
      }
      if (lineItem.freeItemQuantity == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(lineItem.freeItemQuantity);
      }
      if (lineItem.maxOrderQuantity == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(lineItem.maxOrderQuantity);
      }
      if (lineItem.maxPromoQuantity == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(lineItem.maxPromoQuantity);
      }
      // price, total and singleNormalPrice are doubles, so read must use readDouble for them, not
      // readInt.
      if (lineItem.price == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(lineItem.price);
      }
      if (lineItem.total == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(lineItem.total);
      }
      if (lineItem.singleNormalPrice == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(lineItem.singleNormalPrice);
      }
      // Ten display strings follow in a fixed order; Parcel keeps a null string null.
      parcel.writeString(lineItem.displayAmount);
      parcel.writeString(lineItem.singleDisplayAmount);
      parcel.writeString(lineItem.singleDisplayUnit);
      parcel.writeString(lineItem.displayNormalPrice);
      parcel.writeString(lineItem.displaySingleNormalPrice);
      parcel.writeString(lineItem.displayNormalPriceTotal);
      parcel.writeString(lineItem.displayNormalPromoPriceTotal);
      parcel.writeString(lineItem.displayPromoPriceTotal);
      parcel.writeString(lineItem.displayPromoPercentage);
      parcel.writeString(lineItem.displaySavingText);
      // Lists are written as size then items, with -1 for null; an empty list writes 0 and comes
      // back empty, not null.
      if (lineItem.displayBannerTexts == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(lineItem.displayBannerTexts.size());
        for (String item : lineItem.displayBannerTexts) {
          parcel.writeString(item);
        }
      }
      if (lineItem.displayPromoActions == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(lineItem.displayPromoActions.size());
        // Nested objects go through their own wrappers with the shared identity map, each led by
        // its own identity int.
        for (DisplayPromoAction item : lineItem.displayPromoActions) {
          DisplayPromoAction$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (lineItem.promotions == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(lineItem.promotions.size());
        for (Promotion item : lineItem.promotions) {
          Promotion$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (lineItem.adjustments == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(lineItem.adjustments.size());
        for (Adjustment item : lineItem.adjustments) {
          Adjustment$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      // adjustments and promotionAdjustments both hold Adjustment objects; one instance in both
      // lists is written in full once and as a key the second time.
      if (lineItem.promotionAdjustments == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(lineItem.promotionAdjustments.size());
        for (Adjustment item : lineItem.promotionAdjustments) {
          Adjustment$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      // Single nested objects follow in the order variant, stock location, replacement preference,
      // then after three strings the order and shopper pick payload.
      Variant$$Parcelable.write(lineItem.variant, parcel, flags, identityMap);
      StockLocation$$Parcelable.write(lineItem.stockLocation, parcel, flags, identityMap);
      ReplacementPreference$$Parcelable.write(lineItem.replacementPreference, parcel, flags, identityMap);
      parcel.writeString(lineItem.replacementOption);
      parcel.writeString(lineItem.shopperNotes);
      parcel.writeString(lineItem.orderNumber);
      // Written after this line item's own key was registered, so if the order leads back to this
      // line item only that key is written.
      Order$$Parcelable.write(lineItem.order, parcel, flags, identityMap);
      ReplacementShopperPickPayload$$Parcelable.write(lineItem.replacementShopperPickPayload, parcel, flags, identityMap);
      // Booleans are written as 1 or 0 and read back as true only for 1.
      parcel.writeInt(lineItem.isBundleLineItem ? 1 : 0);
      parcel.writeInt(lineItem.bundleCount);
      parcel.writeInt(lineItem.isOutOfStock ? 1 : 0);
      parcel.writeString(lineItem.screen);
      parcel.writeInt(lineItem.expanded ? 1 : 0);
      parcel.writeInt(lineItem.btnSubItemEnabled ? 1 : 0);
    }
  }

  @Override
  public LineItem getParcel() {
    return lineItem$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<LineItem$$Parcelable> CREATOR = new Creator<LineItem$$Parcelable>() {
    @Override
    public LineItem$$Parcelable createFromParcel(Parcel parcel) {
      return new LineItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public LineItem$$Parcelable[] newArray(int size) {
      return new LineItem$$Parcelable[size];
    }
  };

  public static LineItem read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        // A reserved key means this object is still being read higher in the call chain, so the
        // read fails with an exception rather than return a half-built object.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    LineItem lineItem = new LineItem();
    // Registered before any field is read, so the identity map holds this line item while the
    // nested variant, order and other reads run.
    identityMap.put(reservation, lineItem);
    // Read with no flag check, matching the bare writeLong.
    lineItem.remoteId = parcel.readLong();
    // Each flag is read first; a negative flag skips the value read, since write sent nothing
    // more, so the next field starts at the right place.
    lineItem.variantId = parcel.readInt() < 0 ? null : parcel.readLong();
    lineItem.quantity = parcel.readInt() < 0 ? null : parcel.readInt();
    lineItem.normalQuantity = parcel.readInt() < 0 ? null : parcel.readInt();
    lineItem.promoQuantity = parcel.readInt() < 0 ? null : parcel.readInt();
    lineItem.freeItemQuantity = parcel.readInt() < 0 ? null : parcel.readInt();
    lineItem.maxOrderQuantity = parcel.readInt() < 0 ? null : parcel.readInt();
    lineItem.maxPromoQuantity = parcel.readInt() < 0 ? null : parcel.readInt();
    lineItem.price = parcel.readInt() < 0 ? null : parcel.readDouble();
    lineItem.total = parcel.readInt() < 0 ? null : parcel.readDouble();
    lineItem.singleNormalPrice = parcel.readInt() < 0 ? null : parcel.readDouble();
    lineItem.displayAmount = parcel.readString();
    lineItem.singleDisplayAmount = parcel.readString();
    lineItem.singleDisplayUnit = parcel.readString();
    lineItem.displayNormalPrice = parcel.readString();
    lineItem.displaySingleNormalPrice = parcel.readString();
    lineItem.displayNormalPriceTotal = parcel.readString();
    lineItem.displayNormalPromoPriceTotal = parcel.readString();
    lineItem.displayPromoPriceTotal = parcel.readString();
    lineItem.displayPromoPercentage = parcel.readString();
    lineItem.displaySavingText = parcel.readString();
    // The lists come back as ArrayList, whatever list type the line item held before writing.
    int size$1 = parcel.readInt();
    ArrayList<String> list$1 = null;
    if (size$1 >= 0) {
      list$1 = new ArrayList<>(size$1);
      for (int i = 0; i < size$1; i++) {
        list$1.add(parcel.readString());
      }
    }
    lineItem.displayBannerTexts = list$1;
    int size$2 = parcel.readInt();
    ArrayList<DisplayPromoAction> list$2 = null;
    if (size$2 >= 0) {
      list$2 = new ArrayList<>(size$2);
      for (int i = 0; i < size$2; i++) {
        list$2.add(DisplayPromoAction$$Parcelable.read(parcel, identityMap));
      }
    }
    lineItem.displayPromoActions = list$2;
    int size$3 = parcel.readInt();
    ArrayList<Promotion> list$3 = null;
    if (size$3 >= 0) {
      list$3 = new ArrayList<>(size$3);
      for (int i = 0; i < size$3; i++) {
        list$3.add(Promotion$$Parcelable.read(parcel, identityMap));
      }
    }
    lineItem.promotions = list$3;
    int size$4 = parcel.readInt();
    ArrayList<Adjustment> list$4 = null;
    if (size$4 >= 0) {
      list$4 = new ArrayList<>(size$4);
      for (int i = 0; i < size$4; i++) {
        list$4.add(Adjustment$$Parcelable.read(parcel, identityMap));
      }
    }
    lineItem.adjustments = list$4;
    int size$5 = parcel.readInt();
    ArrayList<Adjustment> list$5 = null;
    if (size$5 >= 0) {
      list$5 = new ArrayList<>(size$5);
      for (int i = 0; i < size$5; i++) {
        list$5.add(Adjustment$$Parcelable.read(parcel, identityMap));
      }
    }
    lineItem.promotionAdjustments = list$5;
    // Each nested read consumes its own identity int first, so a back-reference to an object
    // already rebuilt here returns that object.
    lineItem.variant = Variant$$Parcelable.read(parcel, identityMap);
    lineItem.stockLocation = StockLocation$$Parcelable.read(parcel, identityMap);
    lineItem.replacementPreference = ReplacementPreference$$Parcelable.read(parcel, identityMap);
    lineItem.replacementOption = parcel.readString();
    lineItem.shopperNotes = parcel.readString();
    lineItem.orderNumber = parcel.readString();
    lineItem.order = Order$$Parcelable.read(parcel, identityMap);
    lineItem.replacementShopperPickPayload = ReplacementShopperPickPayload$$Parcelable.read(parcel, identityMap);
    // Anything other than 1 reads as false; write only emits 1 or 0.
    lineItem.isBundleLineItem = parcel.readInt() == 1;
    lineItem.bundleCount = parcel.readInt();
    lineItem.isOutOfStock = parcel.readInt() == 1;
    lineItem.screen = parcel.readString();
    lineItem.expanded = parcel.readInt() == 1;
    lineItem.btnSubItemEnabled = parcel.readInt() == 1;
    // Stored under the identity read at the start, so later references to that key in the same
    // parcel return this line item.
    identityMap.put(identity, lineItem);
    return lineItem;
  }
}
