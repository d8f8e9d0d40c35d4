/*
 * Wraps a Promotion so it can travel in an Android Parcel, writing and reading its fields in one
 * fixed order: identity int, displayName, name, startsAt, stockLocationsDetail, rules, actions,
 * expiresAt, remoteId. Nested objects go through their own Parcelable helpers with the same
 * IdentityCollection, so an object shared anywhere in the graph is written once and restored as
 * one instance. write and read must change together, since any change to the sequence misaligns
 * every value after it. CREATOR starts read with a fresh identity map, matching writeToParcel.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Promotion$$Parcelable
    implements Parcelable, ParcelWrapper<Promotion> {
  private Promotion promotion$$0;

  public Promotion$$Parcelable(Promotion promotion$$2) {
    promotion$$0 = promotion$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(promotion$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(Promotion promotion$$1, Parcel parcel$$1, int flags$$0,
      IdentityCollection parcelerIdentityMap$$0) {
    int identity = parcelerIdentityMap$$0.getKey(promotion$$1);
    // An instance already written during this pass is sent as its id alone, keeping shared
    // references shared after reading.
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      parcel$$1.writeInt(parcelerIdentityMap$$0.put(promotion$$1));
      parcel$$1.writeString(promotion$$1.displayName);
      parcel$$1.writeString(promotion$$1.name);
      // Dates go through Java serialization; read casts them back to Date.
      parcel$$1.writeSerializable(promotion$$1.startsAt);
      // Passing the same identity map lets nested objects that also appear elsewhere be written
      // only once.
      StockLocationsDetail$$Parcelable.write(promotion$$1.stockLocationsDetail, parcel$$1, flags$$0, parcelerIdentityMap$$0);
      // A null list is written as -1; otherwise the size comes first, then each element, so a list
      // of two rules writes 2 and then both rules.
      if (promotion$$1.rules == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(promotion$$1.rules.size());
        for (PromotionRule promotionRule$$2 : promotion$$1.rules) {
          PromotionRule$$Parcelable.write(promotionRule$$2, parcel$$1, flags$$0, parcelerIdentityMap$$0);
        }
      }
      if (promotion$$1.actions == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(promotion$$1.actions.size());
        for (PromotionAction promotionAction$$2 : promotion$$1.actions) {
          PromotionAction$$Parcelable.write(promotionAction$$2, parcel$$1, flags$$0, parcelerIdentityMap$$0);
        }
      }
      parcel$$1.writeSerializable(promotion$$1.expiresAt);
      // A null remoteId is written as -1 with no long; a value is written as the flag 1 followed
      // by the long.
      if (promotion$$1.remoteId == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(promotion$$1.remoteId);
      }
    }
  }

  @Override
  public Promotion getParcel() {
    return promotion$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Promotion$$Parcelable> CREATOR = new Creator<Promotion$$Parcelable>() {
    @Override
    public Promotion$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Promotion$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Promotion$$Parcelable[] newArray(int size) {
      return new Promotion$$Parcelable[size];
    }
  };

  public static Promotion read(Parcel parcel$$3, IdentityCollection parcelerIdentityMap$$1) {
    // A known id returns the existing instance; a still-reserved id means the data loops back to
    // an object being built, so reading stops with an exception.
    int id$$1 = parcel$$3.readInt();
    if (parcelerIdentityMap$$1.containsKey(id$$1)) {
      if (parcelerIdentityMap$$1.isReserved(id$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Promotion) parcelerIdentityMap$$1.get(id$$1);
    }
    // reserve an identity slot before reading the fields
    int reservedId = parcelerIdentityMap$$1.reserve();
    Promotion promotion$$3 = new Promotion();
    parcelerIdentityMap$$1.put(reservedId, promotion$$3);
    promotion$$3.displayName = parcel$$3.readString();
    promotion$$3.name = parcel$$3.readString();
    promotion$$3.startsAt = (Date) parcel$$3.readSerializable();
    promotion$$3.stockLocationsDetail = StockLocationsDetail$$Parcelable.read(parcel$$3, parcelerIdentityMap$$1);
    int rulesSize = parcel$$3.readInt();
    ArrayList<PromotionRule> rules$$1 = null;
    // A size of -1 rebuilds null while 0 gives an empty list, so null and empty stay distinct
    // across the round trip.
    if (rulesSize >= 0) {
      rules$$1 = new ArrayList<PromotionRule>(rulesSize);
      for (int ruleIndex = 0; ruleIndex < rulesSize; ruleIndex++) {
        rules$$1.add(PromotionRule$$Parcelable.read(parcel$$3, parcelerIdentityMap$$1));
      }
    }
    promotion$$3.rules = rules$$1;
    int actionsSize = parcel$$3.readInt();
    ArrayList<PromotionAction> actions$$1 = null;
    if (actionsSize >= 0) {
      actions$$1 = new ArrayList<PromotionAction>(actionsSize);
      for (int actionIndex = 0; actionIndex < actionsSize; actionIndex++) {
        actions$$1.add(PromotionAction$$Parcelable.read(parcel$$3, parcelerIdentityMap$$1));
      }
    }
    promotion$$3.actions = actions$$1;
    promotion$$3.expiresAt = (Date) parcel$$3.readSerializable();
    // Any negative flag means null, and the long is read only when the writer sent one.
    promotion$$3.remoteId = parcel$$3.readInt() < 0
        ? null : parcel$$3.readLong();
    // Recording the instance under the parcel's id lets later back-references in the same parcel
    // resolve to it.
    parcelerIdentityMap$$1.put(id$$1, promotion$$3);
    return promotion$$3;
  }
}
