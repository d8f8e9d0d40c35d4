package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.a;
import org.parceler.c;

/**
 * Parcelable wrapper for State. write() and read() handle the fields in the same order and types.
 */
public class State$$Parcelable implements Parcelable, c<State> {
  private State state$$0;

  public State$$Parcelable(State state) {
    this.state$$0 = state;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(state$$0, parcel, flags, new a());
  }

  public static void write(State state, Parcel parcel, int flags, a identityMap) {
    int identity = identityMap.c(state);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.e(state));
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
      return new State$$Parcelable(read(parcel, new a()));
    }

    @Override
    public State$$Parcelable[] newArray(int size) {
      return new State$$Parcelable[size];
    }
  };

  public static State read(Parcel parcel, a identityMap) {
    int identity = parcel.readInt();
    if (identityMap.a(identity)) {
      if (identityMap.d(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (State) identityMap.b(identity);
    }
    int reservation = identityMap.g();
    State state = new State();
    identityMap.f(reservation, state);
    state.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    state.name = parcel.readString();
    state.countryId = parcel.readInt() < 0 ? null : parcel.readLong();
    identityMap.f(identity, state);
    return state;
  }
}
