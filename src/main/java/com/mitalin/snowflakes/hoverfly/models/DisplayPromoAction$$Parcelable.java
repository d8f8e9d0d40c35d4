/*
 * Parcels a DisplayPromoAction and rebuilds it. writeToParcel and the CREATOR start a fresh
 * IdentityCollection and pass it to the static write and read, which other wrappers can call with
 * a shared collection. The two strings are read in the order they were written, type then
 * displayShortText, after an int identity that marks each instance.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for DisplayPromoAction. write() and read() handle the fields in the same order and types.
 */
public class DisplayPromoAction$$Parcelable implements Parcelable, ParcelWrapper<DisplayPromoAction> {
  private DisplayPromoAction displayPromoAction$$0;

  public DisplayPromoAction$$Parcelable(DisplayPromoAction displayPromoAction) {
    this.displayPromoAction$$0 = displayPromoAction;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(displayPromoAction$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(DisplayPromoAction displayPromoAction, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(displayPromoAction);
    // An identity other than -1 means the instance was written earlier in this pass, so only its
    // number is written and read returns the same object.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(displayPromoAction));
      // Null strings are allowed, and readString gives them back as null.
      parcel.writeString(displayPromoAction.type);
      parcel.writeString(displayPromoAction.displayShortText);
    }
  }

  @Override
  public DisplayPromoAction getParcel() {
    return displayPromoAction$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<DisplayPromoAction$$Parcelable> CREATOR = new Creator<DisplayPromoAction$$Parcelable>() {
    @Override
    public DisplayPromoAction$$Parcelable createFromParcel(Parcel parcel) {
      return new DisplayPromoAction$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public DisplayPromoAction$$Parcelable[] newArray(int size) {
      return new DisplayPromoAction$$Parcelable[size];
    }
  };

  public static DisplayPromoAction read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The empty action takes a reserved slot before its fields are read, so a loop back to it is
    // caught above. It is then stored under the identity read from the parcel.
    int reservation = identityMap.reserve();
    DisplayPromoAction displayPromoAction = new DisplayPromoAction();
    identityMap.put(reservation, displayPromoAction);
    displayPromoAction.type = parcel.readString();
    displayPromoAction.displayShortText = parcel.readString();
    identityMap.put(identity, displayPromoAction);
    return displayPromoAction;
  }
}
