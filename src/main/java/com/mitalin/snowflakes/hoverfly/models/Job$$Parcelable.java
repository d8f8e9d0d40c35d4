/*
 * Moves a Job, including its per-state timestamps and its user, through an Android Parcel.
 * writeToParcel and CREATOR delegate to the static write and read, each pass with a new
 * IdentityCollection that both this class and User$$Parcelable use, so a user or job met twice in
 * a pass is sent once and rebuilt as one shared object.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Date;
import java.util.HashMap;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Job. write() and read() handle the fields in the same order and types.
 */
public class Job$$Parcelable implements Parcelable, ParcelWrapper<Job> {
  private Job job$$0;

  public Job$$Parcelable(Job job) {
    this.job$$0 = job;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(job$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Job job, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(job);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(job));
      if (job.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(job.remoteId);
      }
      parcel.writeString(job.state);
      // The state map goes out as its size, or -1 for null, then key and Date pairs, so {started:
      // d1, finished: d2} becomes 2 followed by the two pairs.
      if (job.states == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(job.states.size());
        for (java.util.Map.Entry<String, Date> entry : job.states.entrySet()) {
          parcel.writeString(entry.getKey());
          parcel.writeSerializable(entry.getValue());
        }
      }
      parcel.writeSerializable(job.endTime);
      parcel.writeString(job.receiver);
      // Passes the same identity map on, so the user's own back-references resolve within this
      // pass.
      User$$Parcelable.write(job.user, parcel, flags, identityMap);
    }
  }

  @Override
  public Job getParcel() {
    return job$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Job$$Parcelable> CREATOR = new Creator<Job$$Parcelable>() {
    @Override
    public Job$$Parcelable createFromParcel(Parcel parcel) {
      return new Job$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Job$$Parcelable[] newArray(int size) {
      return new Job$$Parcelable[size];
    }
  };

  public static Job read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    Job job = new Job();
    // Registered before the nested User read, so the identity map already holds this job while the
    // user is rebuilt.
    identityMap.put(reservation, job);
    job.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    job.state = parcel.readString();
    int size$1 = parcel.readInt();
    HashMap<String, Date> map$1 = null;
    if (size$1 >= 0) {
      // Always rebuilt as a HashMap, so any ordering the original map had is lost; a -1 size
      // leaves states null.
      map$1 = new HashMap<>();
      for (int i = 0; i < size$1; i++) {
        String key = parcel.readString();
        map$1.put(key, (Date) parcel.readSerializable());
      }
    }
    job.states = map$1;
    job.endTime = (Date) parcel.readSerializable();
    job.receiver = parcel.readString();
    // The user comes last, matching write, since each read consumes exactly what its write
    // emitted.
    job.user = User$$Parcelable.read(parcel, identityMap);
    identityMap.put(identity, job);
    return job;
  }
}
