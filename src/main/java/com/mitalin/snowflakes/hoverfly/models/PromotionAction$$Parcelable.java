/*
 * Sends a PromotionAction, with its id, type and list of free items, through an Android Parcel and
 * rebuilds it. The static write and read share one IdentityCollection with FreeItem$$Parcelable,
 * so a FreeItem repeated in the list is written once and read back as the same object.
 * writeToParcel and CREATOR each begin with an empty collection.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for PromotionAction. write() and read() handle the fields in the same order and types.
 */
public class PromotionAction$$Parcelable implements Parcelable, ParcelWrapper<PromotionAction> {
  private PromotionAction promotionAction$$0;

  public PromotionAction$$Parcelable(PromotionAction promotionAction) {
    this.promotionAction$$0 = promotionAction;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(promotionAction$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(PromotionAction promotionAction, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for an action not yet in this parcel. Any other key is written alone as a
    // back-reference.
    int identity = identityMap.getKey(promotionAction);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(promotionAction));
      // The nullable id is a marker int, -1 for null or 1 for present, followed by the long only
      // when present.
      if (promotionAction.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(promotionAction.remoteId);
      }
      parcel.writeString(promotionAction.type);
      // freeItems goes out as its size, or -1 when null, so read can tell a null list from an
      // empty one.
      if (promotionAction.freeItems == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(promotionAction.freeItems.size());
        for (FreeItem item : promotionAction.freeItems) {
          FreeItem$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
    }
  }

  @Override
  public PromotionAction getParcel() {
    return promotionAction$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<PromotionAction$$Parcelable> CREATOR = new Creator<PromotionAction$$Parcelable>() {
    @Override
    public PromotionAction$$Parcelable createFromParcel(Parcel parcel) {
      return new PromotionAction$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public PromotionAction$$Parcelable[] newArray(int size) {
      return new PromotionAction$$Parcelable[size];
    }
  };

  public static PromotionAction read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The new action is filed under a reserved key while its fields are read, and under the key
    // from the stream afterwards, so later back-references to that key return it.
    int reservation = identityMap.reserve();
    PromotionAction promotionAction = new PromotionAction();
    identityMap.put(reservation, promotionAction);
    promotionAction.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    promotionAction.type = parcel.readString();
    int size$1 = parcel.readInt();
    ArrayList<FreeItem> list$1 = null;
    // A size of -1 leaves freeItems null, 0 gives an empty list, and a size of 2 reads two
    // FreeItems through their wrapper.
    if (size$1 >= 0) {
      list$1 = new ArrayList<>(size$1);
      for (int i = 0; i < size$1; i++) {
        list$1.add(FreeItem$$Parcelable.read(parcel, identityMap));
      }
    }
    promotionAction.freeItems = list$1;
    identityMap.put(identity, promotionAction);
    return promotionAction;
  }
}
