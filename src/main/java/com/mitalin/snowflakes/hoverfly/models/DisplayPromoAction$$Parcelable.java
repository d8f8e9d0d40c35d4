package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.a;
import org.parceler.c;

/**
 * Parcelable wrapper for DisplayPromoAction. write() and read() handle the fields in the same order and types.
 */
public class DisplayPromoAction$$Parcelable implements Parcelable, c<DisplayPromoAction> {
  private DisplayPromoAction displayPromoAction$$0;

  public DisplayPromoAction$$Parcelable(DisplayPromoAction displayPromoAction) {
    this.displayPromoAction$$0 = displayPromoAction;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(displayPromoAction$$0, parcel, flags, new a());
  }

  public static void write(DisplayPromoAction displayPromoAction, Parcel parcel, int flags, a identityMap) {
    int identity = identityMap.c(displayPromoAction);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.e(displayPromoAction));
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
      return new DisplayPromoAction$$Parcelable(read(parcel, new a()));
    }

    @Override
    public DisplayPromoAction$$Parcelable[] newArray(int size) {
      return new DisplayPromoAction$$Parcelable[size];
    }
  };

  public static DisplayPromoAction read(Parcel parcel, a identityMap) {
    int identity = parcel.readInt();
    if (identityMap.a(identity)) {
      if (identityMap.d(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DisplayPromoAction) identityMap.b(identity);
    }
    int reservation = identityMap.g();
    DisplayPromoAction displayPromoAction = new DisplayPromoAction();
    identityMap.f(reservation, displayPromoAction);
    displayPromoAction.type = parcel.readString();
    displayPromoAction.displayShortText = parcel.readString();
    identityMap.f(identity, displayPromoAction);
    return displayPromoAction;
  }
}
