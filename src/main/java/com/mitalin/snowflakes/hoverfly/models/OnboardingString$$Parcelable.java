/*
 * Carries an OnboardingString through an Android Parcel with the same identity scheme as the other
 * wrappers: an identity int, then the fields, or the identity alone for an object already written
 * in the pass. The six strings go out in a fixed order, screen 3 content first, which read mirrors
 * one for one. No null marker is written, since writeString and readString carry null themselves.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings("all") public class OnboardingString$$Parcelable implements Parcelable, ParcelWrapper<OnboardingString> {
  /**
   * The wrapped object, returned as-is by getParcel.
   */
  private OnboardingString onboardingString$$0;

  public static final Parcelable.Creator<OnboardingString$$Parcelable> CREATOR = new Creator<OnboardingString$$Parcelable>() {
    @Override
    public OnboardingString$$Parcelable createFromParcel(Parcel parcel) {
      return new OnboardingString$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public OnboardingString$$Parcelable[] newArray(int size) {
      return new OnboardingString$$Parcelable[size];
    }
  };

  public OnboardingString$$Parcelable(OnboardingString onboardingString$$2) {
    onboardingString$$0 = onboardingString$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(onboardingString$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(OnboardingString onboardingString$$1, Parcel parcel, int flags,
      IdentityCollection identityMap) {
    // -1 means this object has not been written in the current pass.
    int identity = identityMap.getKey(onboardingString$$1);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The new identity precedes the fields so read can key on it.
      parcel.writeInt(identityMap.put(onboardingString$$1));
      parcel.writeString(onboardingString$$1.screen3Content);
      parcel.writeString(onboardingString$$1.screen1Title);
      parcel.writeString(onboardingString$$1.screen2Title);
      parcel.writeString(onboardingString$$1.screen1Content);
      parcel.writeString(onboardingString$$1.screen2Content);
      parcel.writeString(onboardingString$$1.screen3Title);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public OnboardingString getParcel() {
    return onboardingString$$0;
  }

  public static OnboardingString read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key belongs to an object still being filled, so a reference back to it cannot
      // be resolved.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    } else {
      // The empty object is reserved and registered before its fields are read.
      int reservation = identityMap.reserve();
      OnboardingString onboardingString$$3 = new OnboardingString();
      identityMap.put(reservation, onboardingString$$3);
      // The read order must stay the same as the write order above, not the declaration order in
      // the model.
      onboardingString$$3.screen3Content = parcel.readString();
      onboardingString$$3.screen1Title = parcel.readString();
      onboardingString$$3.screen2Title = parcel.readString();
      onboardingString$$3.screen1Content = parcel.readString();
      onboardingString$$3.screen2Content = parcel.readString();
      onboardingString$$3.screen3Title = parcel.readString();
      // Registered under the identity from the parcel so later references resolve to this object.
      identityMap.put(identity, onboardingString$$3);
      return onboardingString$$3;
    }
  }
}
