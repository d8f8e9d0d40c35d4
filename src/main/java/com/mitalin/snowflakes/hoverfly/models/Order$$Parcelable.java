/*
 * Moves a whole Order graph through an Android Parcel and back: ids, strings, dates, totals,
 * display texts, the permissions list, and every nested object and list. write() and read() walk
 * the fields in one fixed sequence. Nullable numbers carry a -1 or 1 marker before the value, and
 * lists carry their size, or -1 for null. Nested objects go through their own $$Parcelable classes
 * with the same IdentityCollection. That shared map means that if one instance is reachable from
 * several places, for example a store held by both the order and a line item, it is written once
 * and read back as one instance.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.Date;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Order. write() and read() handle the fields in the same order and types.
 */
public class Order$$Parcelable implements Parcelable, ParcelWrapper<Order> {
  private Order order$$0;

  public Order$$Parcelable(Order order) {
    this.order$$0 = order;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts a fresh IdentityCollection, so keys are local to one parcel and
    // line up with the fresh map createFromParcel gives read().
    write(order$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Order order, Parcel parcel, int flags, IdentityCollection identityMap) {
    // Already seen in this write: only its key goes out, and read() returns the instance it built
    // earlier.
    int identity = identityMap.getKey(order);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(order));
      // Nullable numbers: a lone -1 for null, else 1 followed by the value.
      if (order.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(order.remoteId);
      }
      // writeString handles null itself, so strings need no marker.
      parcel.writeString(order.number);
      parcel.writeString(order.state);
      parcel.writeString(order.paymentState);
      parcel.writeString(order.email);
      parcel.writeString(order.token);
      parcel.writeString(order.currency);
      parcel.writeString(order.time_zone);
      parcel.writeString(order.banner);
      if (order.userId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(order.userId);
      }
      // Dates go as Serializable objects; read() casts them back to Date, and a null date reads
      // back as null.
      parcel.writeSerializable(order.updatedAt);
      parcel.writeSerializable(order.completedAt);
      parcel.writeSerializable(order.canceledAt);
      parcel.writeSerializable(order.editOrderTimeLimit);
      parcel.writeSerializable(order.lastEditedOrderAt);
      if (order.total == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(order.total);
      }
      // totalUsd is a primitive double, so it is written bare with no marker, and read() must not
      // expect one.
      parcel.writeDouble(order.totalUsd);
      if (order.itemTotal == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(order.itemTotal);
      }
      if (order.taxTotal == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(order.taxTotal);
      }
      if (order.includedTaxTotal == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(order.includedTaxTotal);
      }
      if (order.additionalTaxTotal == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(order.additionalTaxTotal);
      }
      if (order.itemSavingTotal == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(order.itemSavingTotal);
      }
      if (order.serviceFee == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(order.serviceFee);
      }
      if (order.minimumToSpend == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(order.minimumToSpend);
      }
      if (order.remainingTotalToSpend == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(order.remainingTotalToSpend);
      }
      if (order.totalQuantity == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(order.totalQuantity);
      }
      parcel.writeString(order.displayTotal);
      parcel.writeString(order.displayItemTotal);
      parcel.writeString(order.displaySubTotal);
      parcel.writeString(order.displayShipTotal);
      parcel.writeString(order.displayTaxTotal);
      parcel.writeString(order.displayIncludedTaxTotal);
      parcel.writeString(order.displayAdditionalTaxTotal);
      parcel.writeString(order.displayItemSavingTotal);
      parcel.writeString(order.displayMinimumToSpend);
      parcel.writeString(order.displayRemainingTotalToSpend);
      if (order.earnPoint == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(order.earnPoint);
      }
      parcel.writeString(order.displayEarnPoint);
      // Also a primitive double, written without a marker.
      parcel.writeDouble(order.redemptionPoint);
      parcel.writeString(order.displayRedemptionPoint);
      parcel.writeString(order.deliveryJobState);
      parcel.writeString(order.lastReplacementOption);
      parcel.writeString(order.currentReplacementOption);
      parcel.writeString(order.defaultReplacementOption);
      parcel.writeString(order.trackingUrl);
      // The boolean becomes 1 or 0; read() treats only 1 as true.
      parcel.writeInt(order.callPreferred ? 1 : 0);
      // A null list is written as -1, while an empty one is 0 with no items, so the two stay
      // distinct after reading.
      if (order.permissions == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(order.permissions.size());
        for (String item : order.permissions) {
          parcel.writeString(item);
        }
      }
      // Nested objects share identityMap, so the same instance reached again later, from a line
      // item for example, is written only as its key.
      Address$$Parcelable.write(order.shipAddress, parcel, flags, identityMap);
      Country$$Parcelable.write(order.country, parcel, flags, identityMap);
      Chat$$Parcelable.write(order.chat, parcel, flags, identityMap);
      parcel.writeString(order.appliedVoucher);
      parcel.writeString(order.voucherErrorMessage);
      VoucherResponse$$Parcelable.write(order.voucherResponse, parcel, flags, identityMap);
      // Each item goes through its own class's write with the same map; a null list writes just
      // -1.
      if (order.lineItems == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(order.lineItems.size());
        for (LineItem item : order.lineItems) {
          LineItem$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (order.bundles == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(order.bundles.size());
        for (Bundle item : order.bundles) {
          Bundle$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (order.variantQuantities == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(order.variantQuantities.size());
        for (VariantQuantity item : order.variantQuantities) {
          VariantQuantity$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (order.shipments == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(order.shipments.size());
        for (Shipment item : order.shipments) {
          Shipment$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (order.adjustments == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(order.adjustments.size());
        for (Adjustment item : order.adjustments) {
          Adjustment$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (order.payments == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(order.payments.size());
        for (Payment item : order.payments) {
          Payment$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (order.packagings == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(order.packagings.size());
        for (Packaging item : order.packagings) {
          Packaging$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (order.ratings == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(order.ratings.size());
        for (Ratings item : order.ratings) {
          Ratings$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      // Written last, so read() must read it last.
      StockLocation$$Parcelable.write(order.stockLocation, parcel, flags, identityMap);
    }
  }

  @Override
  public Order getParcel() {
    return order$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Order$$Parcelable> CREATOR = new Creator<Order$$Parcelable>() {
    @Override
    public Order$$Parcelable createFromParcel(Parcel parcel) {
      // A fresh map for each top-level read, matching the fresh one in writeToParcel.
      return new Order$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Order$$Parcelable[] newArray(int size) {
      return new Order$$Parcelable[size];
    }
  };

  public static Order read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already in the map was read earlier in this parcel, so that instance is returned
    // instead of reading the fields again.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // Registers the empty Order before any field is read; it is stored again under the parcel's
    // key once all fields are filled.
    int reservation = identityMap.reserve();
    Order order = new Order();
    identityMap.put(reservation, order);
    // Example: bytes 1 then 1234 give remoteId 1234; a lone -1 gives null and no long is read, so
    // the next read is the number string.
    order.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    order.number = parcel.readString();
    order.state = parcel.readString();
    order.paymentState = parcel.readString();
    order.email = parcel.readString();
    order.token = parcel.readString();
    order.currency = parcel.readString();
    order.time_zone = parcel.readString();
    order.banner = parcel.readString();
    order.userId = parcel.readInt() < 0 ? null : parcel.readLong();
    // The five dates are read in the same sequence write() used, each coming back as a Date or
    // null.
    order.updatedAt = (Date) parcel.readSerializable();
    order.completedAt = (Date) parcel.readSerializable();
    order.canceledAt = (Date) parcel.readSerializable();
    order.editOrderTimeLimit = (Date) parcel.readSerializable();
    order.lastEditedOrderAt = (Date) parcel.readSerializable();
    order.total = parcel.readInt() < 0 ? null : parcel.readDouble();
    // A bare double, matching the unmarked write of totalUsd.
    order.totalUsd = parcel.readDouble();
    order.itemTotal = parcel.readInt() < 0 ? null : parcel.readDouble();
    order.taxTotal = parcel.readInt() < 0 ? null : parcel.readDouble();
    order.includedTaxTotal = parcel.readInt() < 0 ? null : parcel.readDouble();
    order.additionalTaxTotal = parcel.readInt() < 0 ? null : parcel.readDouble();
    order.itemSavingTotal = parcel.readInt() < 0 ? null : parcel.readDouble();
    order.serviceFee = parcel.readInt() < 0 ? null : parcel.readDouble();
    order.minimumToSpend = parcel.readInt() < 0 ? null : parcel.readDouble();
    order.remainingTotalToSpend = parcel.readInt() < 0 ? null : parcel.readDouble();
    order.totalQuantity = parcel.readInt() < 0 ? null : parcel.readInt();
    order.displayTotal = parcel.readString();
    order.displayItemTotal = parcel.readString();
    order.displaySubTotal = parcel.readString();
    order.displayShipTotal = parcel.readString();
    order.displayTaxTotal = parcel.readString();
    order.displayIncludedTaxTotal = parcel.readString();
    order.displayAdditionalTaxTotal = parcel.readString();
    order.displayItemSavingTotal = parcel.readString();
    order.displayMinimumToSpend = parcel.readString();
    order.displayRemainingTotalToSpend = parcel.readString();
    order.earnPoint = parcel.readInt() < 0 ? null : parcel.readInt();
    order.displayEarnPoint = parcel.readString();
    // A bare double too, like redemptionPoint's write.
    order.redemptionPoint = parcel.readDouble();
    order.displayRedemptionPoint = parcel.readString();
    order.deliveryJobState = parcel.readString();
    order.lastReplacementOption = parcel.readString();
    order.currentReplacementOption = parcel.readString();
    order.defaultReplacementOption = parcel.readString();
    order.trackingUrl = parcel.readString();
    // Any value other than 1 reads as false.
    order.callPreferred = parcel.readInt() == 1;
    int size$1 = parcel.readInt();
    ArrayList<String> list$1 = null;
    // Example: a size of 2 reads two strings into a list, 0 gives an empty list, and -1 leaves the
    // field null.
    if (size$1 >= 0) {
      list$1 = new ArrayList<>(size$1);
      for (int i = 0; i < size$1; i++) {
        list$1.add(parcel.readString());
      }
    }
    // A null list from the parcel replaces the field's initial value; the same holds below for
    // lineItems, bundles and variantQuantities, whose initial empty lists are then null.
    order.permissions = list$1;
    // The nested reads follow the exact write sequence: ship address, country, chat, then the two
    // voucher strings and the voucher response.
    order.shipAddress = Address$$Parcelable.read(parcel, identityMap);
    order.country = Country$$Parcelable.read(parcel, identityMap);
    order.chat = Chat$$Parcelable.read(parcel, identityMap);
    order.appliedVoucher = parcel.readString();
    order.voucherErrorMessage = parcel.readString();
    order.voucherResponse = VoucherResponse$$Parcelable.read(parcel, identityMap);
    int size$2 = parcel.readInt();
    ArrayList<LineItem> list$2 = null;
    if (size$2 >= 0) {
      list$2 = new ArrayList<>(size$2);
      for (int i = 0; i < size$2; i++) {
        // Each item read shares identityMap, so an item written as a bare key comes back as the
        // instance built earlier.
        list$2.add(LineItem$$Parcelable.read(parcel, identityMap));
      }
    }
    order.lineItems = list$2;
    int size$3 = parcel.readInt();
    ArrayList<Bundle> list$3 = null;
    if (size$3 >= 0) {
      list$3 = new ArrayList<>(size$3);
      for (int i = 0; i < size$3; i++) {
        list$3.add(Bundle$$Parcelable.read(parcel, identityMap));
      }
    }
    order.bundles = list$3;
    int size$4 = parcel.readInt();
    ArrayList<VariantQuantity> list$4 = null;
    if (size$4 >= 0) {
      list$4 = new ArrayList<>(size$4);
      for (int i = 0; i < size$4; i++) {
        list$4.add(VariantQuantity$$Parcelable.read(parcel, identityMap));
      }
    }
    order.variantQuantities = list$4;
    int size$5 = parcel.readInt();
    ArrayList<Shipment> list$5 = null;
    if (size$5 >= 0) {
      list$5 = new ArrayList<>(size$5);
      for (int i = 0; i < size$5; i++) {
        list$5.add(Shipment$$Parcelable.read(parcel, identityMap));
      }
    }
    order.shipments = list$5;
    int size$6 = parcel.readInt();
    ArrayList<Adjustment> list$6 = null;
    if (size$6 >= 0) {
      list$6 = new ArrayList<>(size$6);
      for (int i = 0; i < size$6; i++) {
        list$6.add(Adjustment$$Parcelable.read(parcel, identityMap));
      }
    }
    order.adjustments = list$6;
    int size$7 = parcel.readInt();
    ArrayList<Payment> list$7 = null;
    if (size$7 >= 0) {
      list$7 = new ArrayList<>(size$7);
      for (int i = 0; i < size$7; i++) {
        list$7.add(Payment$$Parcelable.read(parcel, identityMap));
      }
    }
    order.payments = list$7;
    int size$8 = parcel.readInt();
    ArrayList<Packaging> list$8 = null;
    if (size$8 >= 0) {
      list$8 = new ArrayList<>(size$8);
      for (int i = 0; i < size$8; i++) {
        list$8.add(Packaging$$Parcelable.read(parcel, identityMap));
      }
    }
    order.packagings = list$8;
    int size$9 = parcel.readInt();
    ArrayList<Ratings> list$9 = null;
    if (size$9 >= 0) {
      list$9 = new ArrayList<>(size$9);
      for (int i = 0; i < size$9; i++) {
        list$9.add(Ratings$$Parcelable.read(parcel, identityMap));
      }
    }
    order.ratings = list$9;
    // The last field, mirroring write().
    order.stockLocation = StockLocation$$Parcelable.read(parcel, identityMap);
    // Stores the finished order under the key read first from the parcel, completing its entry.
    identityMap.put(identity, order);
    return order;
  }
}
