/*
 * Carries a User through an Android Parcel. write puts the fields into the parcel in a fixed order
 * and read takes them out in that same order, so the two must change together. Nested stock
 * location, survey and address objects go through their own wrappers with the same
 * IdentityCollection. That lets an object met twice in one parcel be written once and later
 * referred to by key. Nullable boxed values and the address list are preceded by an int marker,
 * where -1 stands for null.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for User. write() and read() handle the fields in the same order and types.
 */
public class User$$Parcelable implements Parcelable, ParcelWrapper<User> {
  /**
   * Holds the wrapped User; getParcel hands back this same instance.
   */
  private User user$$0;

  public User$$Parcelable(User user) {
    this.user$$0 = user;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts a new IdentityCollection, so back-references reach only within
    // this one parcel.
    write(user$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(User user, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an object not yet written in this parcel. A known object is written as
    // its key alone, and read returns the instance already built.
    int identity = identityMap.getKey(user);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put registers the user and returns the key that is written ahead of its fields.
      parcel.writeInt(identityMap.put(user));
      // This is the marker pattern: remoteId 42 is written as int 1 then long 42, and null as int
      // -1 with no value.
      if (user.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(user.remoteId);
      }
      parcel.writeString(user.firstName);
      parcel.writeString(user.lastName);
      parcel.writeString(user.email);
      parcel.writeString(user.token);
      parcel.writeString(user.code);
      parcel.writeString(user.phone);
      parcel.writeString(user.gender);
      parcel.writeString(user.language);
      if (user.minAge == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(user.minAge);
      }
      if (user.maxAge == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(user.maxAge);
      }
      if (user.inviterId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(user.inviterId);
      }
      // A set nullable Boolean takes two ints: true is 1 then 1, false is 1 then 0. Null is just
      // -1.
      if (user.isCorporate == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(user.isCorporate ? 1 : 0);
      }
      // Primitive booleans need no marker and go out as 1 or 0.
      parcel.writeInt(user.hasStoreInfoFlyoutSeen ? 1 : 0);
      if (user.chooseHfsPlus == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(user.chooseHfsPlus ? 1 : 0);
      }
      parcel.writeString(user.profilePictureUrl);
      parcel.writeString(user.socialSharingId);
      parcel.writeString(user.socialSharingChannelId);
      StockLocation$$Parcelable.write(user.lastStockLocation, parcel, flags, identityMap);
      HfsPostPurchaseSurvey$$Parcelable.write(user.hfsPostPurchaseSurvey, parcel, flags, identityMap);
      parcel.writeInt(user.isShopper ? 1 : 0);
      parcel.writeInt(user.isDriver ? 1 : 0);
      parcel.writeInt(user.isGrabDriver ? 1 : 0);
      parcel.writeInt(user.isLalamoveDriver ? 1 : 0);
      parcel.writeInt(user.isRanger ? 1 : 0);
      if (user.addresses == null) {
        parcel.writeInt(-1);
      } else {
        // The size doubles as the marker: -1 for a null list, 0 for an empty one, otherwise that
        // many addresses follow.
        parcel.writeInt(user.addresses.size());
        for (Address item : user.addresses) {
          Address$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      parcel.writeString(user.abSmallProps);
      parcel.writeString(user.abExperimentGlobalSearchResult);
      parcel.writeString(user.abExperimentStoreGlobalSearch);
      parcel.writeString(user.abExperimentPastOrderCartButton);
      parcel.writeString(user.abExperimentCartAtGlobalHome);
      parcel.writeString(user.abExperimentVoucherSectionHome);
      parcel.writeString(user.abExperimentVoucherLabel);
      parcel.writeString(user.abExperimentHfsVariant);
      parcel.writeString(user.abExperimentHfsGsPosition);
      parcel.writeString(user.abExperimentMission);
      if (user.abExperimentHfsFreeDelivery == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(user.abExperimentHfsFreeDelivery ? 1 : 0);
      }
      parcel.writeInt(user.basketCount);
    }
  }

  @Override
  public User getParcel() {
    return user$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Creator<User$$Parcelable>() {
    @Override
    public User$$Parcelable createFromParcel(Parcel parcel) {
      // Reading also starts a fresh IdentityCollection, the counterpart of writeToParcel.
      return new User$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public User$$Parcelable[] newArray(int size) {
      return new User$$Parcelable[size];
    }
  };

  public static User read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already in the map means the writer sent a back-reference, and the stored instance is
    // returned. A key that is still only reserved throws, since its object is not built yet.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The new User is registered before its fields are read, so nested objects that point back at
    // it get this same instance.
    int reservation = identityMap.reserve();
    User user = new User();
    identityMap.put(reservation, user);
    // The condition is evaluated first, so the marker int is consumed before the value. A negative
    // marker reads no value and yields null.
    user.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    user.firstName = parcel.readString();
    user.lastName = parcel.readString();
    user.email = parcel.readString();
    user.token = parcel.readString();
    user.code = parcel.readString();
    user.phone = parcel.readString();
    user.gender = parcel.readString();
    user.language = parcel.readString();
    user.minAge = parcel.readInt() < 0 ? null : parcel.readInt();
    user.maxAge = parcel.readInt() < 0 ? null : parcel.readInt();
    user.inviterId = parcel.readInt() < 0 ? null : parcel.readLong();
    user.isCorporate = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
    // Any value other than 1 reads as false.
    user.hasStoreInfoFlyoutSeen = parcel.readInt() == 1;
    user.chooseHfsPlus = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
    user.profilePictureUrl = parcel.readString();
    user.socialSharingId = parcel.readString();
    user.socialSharingChannelId = parcel.readString();
    user.lastStockLocation = StockLocation$$Parcelable.read(parcel, identityMap);
    user.hfsPostPurchaseSurvey = HfsPostPurchaseSurvey$$Parcelable.read(parcel, identityMap);
    user.isShopper = parcel.readInt() == 1;
    user.isDriver = parcel.readInt() == 1;
    user.isGrabDriver = parcel.readInt() == 1;
    user.isLalamoveDriver = parcel.readInt() == 1;
    user.isRanger = parcel.readInt() == 1;
    // A negative size gives a null list and 0 an empty list. The ArrayList is sized up front.
    int size$1 = parcel.readInt();
    ArrayList<Address> list$1 = null;
    if (size$1 >= 0) {
      list$1 = new ArrayList<>(size$1);
      for (int i = 0; i < size$1; i++) {
        list$1.add(Address$$Parcelable.read(parcel, identityMap));
      }
    }
    user.addresses = list$1;
    user.abSmallProps = parcel.readString();
    user.abExperimentGlobalSearchResult = parcel.readString();
    user.abExperimentStoreGlobalSearch = parcel.readString();
    user.abExperimentPastOrderCartButton = parcel.readString();
    user.abExperimentCartAtGlobalHome = parcel.readString();
    user.abExperimentVoucherSectionHome = parcel.readString();
    user.abExperimentVoucherLabel = parcel.readString();
    user.abExperimentHfsVariant = parcel.readString();
    user.abExperimentHfsGsPosition = parcel.readString();
    user.abExperimentMission = parcel.readString();
    user.abExperimentHfsFreeDelivery = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
    user.basketCount = parcel.readInt();
    // Also files the user under the key read from the parcel, which later back-references in the
    // same parcel use.
    identityMap.put(identity, user);
    return user;
  }
}
