/*
 * Wraps a State so it can travel in an Android Parcel. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection and pass it to the static write and read, which record every instance
 * under an int id. A State seen again in the same pass is written as that id alone and read back
 * as the same object. Each nullable Long field is stored as a marker int: -1 for null, or 1
 * followed by the long value.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for State. write() and read() handle the fields in the same order and types.
 */
public class State$$Parcelable implements Parcelable, ParcelWrapper<State> {
  private State state$$0;

  public State$$Parcelable(State state) {
    this.state$$0 = state;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(state$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(State state, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for a State not yet written in this pass; any other value means only its id
    // goes into the parcel.
    int identity = identityMap.getKey(state);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(state));
      if (state.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(state.remoteId);
      }
      parcel.writeString(state.name);
      if (state.countryId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(state.countryId);
      }
    }
  }

  @Override
  public State getParcel() {
    return state$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<State$$Parcelable> CREATOR = new Creator<State$$Parcelable>() {
    @Override
    public State$$Parcelable createFromParcel(Parcel parcel) {
      return new State$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public State$$Parcelable[] newArray(int size) {
      return new State$$Parcelable[size];
    }
  };

  public static State read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        // An id that is still reserved belongs to an object whose fields are being read, so
        // reading it again would be a loop.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    State state = new State();
    identityMap.put(reservation, state);
    // The marker decides whether a long follows. For remoteId 7 the parcel holds 1 then 7; for
    // null it holds only -1, so no long is read and the next read lands on the name string.
    state.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    state.name = parcel.readString();
    state.countryId = parcel.readInt() < 0 ? null : parcel.readLong();
    identityMap.put(identity, state);
    return state;
  }
}
