/*
 * Wraps a Taxon for an Android Parcel, writing its ids, names, counts and flags in a fixed order.
 * Its DisplayProductImage and each Promise are written by their own wrappers, and its child taxons
 * by this class again. One IdentityCollection is shared through the whole tree, so a Taxon or
 * nested object met twice in a pass is written once, later appears only as its int id, and read
 * returns the same instance. Nullable Longs carry a -1 or 1 marker, and lists a size prefix with
 * -1 for null.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Taxon. write() and read() handle the fields in the same order and types.
 */
public class Taxon$$Parcelable implements Parcelable, ParcelWrapper<Taxon> {
  private Taxon taxon$$0;

  public Taxon$$Parcelable(Taxon taxon) {
    this.taxon$$0 = taxon;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(taxon$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Taxon taxon, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(taxon);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(taxon));
      // remoteId, parentId, levelOneId and stockLocationId are Longs and each get this marker,
      // while productCount, position and categoryRanking are written as plain ints.
      if (taxon.remoteId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(taxon.remoteId);
      }
      parcel.writeString(taxon.name);
      parcel.writeString(taxon.permalink);
      if (taxon.parentId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(taxon.parentId);
      }
      parcel.writeInt(taxon.productCount);
      parcel.writeInt(taxon.position);
      parcel.writeInt(taxon.categoryRanking);
      parcel.writeString(taxon.language);
      parcel.writeString(taxon.iconUrl);
      DisplayProductImage$$Parcelable.write(taxon.displayProductImage, parcel, flags, identityMap);
      if (taxon.levelOneId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(taxon.levelOneId);
      }
      if (taxon.stockLocationId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(taxon.stockLocationId);
      }
      parcel.writeInt(taxon.isRoot ? 1 : 0);
      // Children recurse into write with the same map. For a root with two leaves, the root writes
      // 2, then each leaf's whole block, and only then its own promises.
      if (taxon.taxons == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(taxon.taxons.size());
        for (Taxon item : taxon.taxons) {
          Taxon$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      if (taxon.promises == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(taxon.promises.size());
        for (Promise item : taxon.promises) {
          Promise$$Parcelable.write(item, parcel, flags, identityMap);
        }
      }
      // selectedPosition is written last, so read must end with it; a field added here needs the
      // same place in read.
      parcel.writeInt(taxon.specials ? 1 : 0);
      parcel.writeInt(taxon.isSeeAll ? 1 : 0);
      parcel.writeInt(taxon.selectedPosition);
    }
  }

  @Override
  public Taxon getParcel() {
    return taxon$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Taxon$$Parcelable> CREATOR = new Creator<Taxon$$Parcelable>() {
    @Override
    public Taxon$$Parcelable createFromParcel(Parcel parcel) {
      return new Taxon$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Taxon$$Parcelable[] newArray(int size) {
      return new Taxon$$Parcelable[size];
    }
  };

  public static Taxon read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The Taxon goes into the map under a reservation before its children are read, so the
    // recursive reads below share the map with it.
    int reservation = identityMap.reserve();
    Taxon taxon = new Taxon();
    identityMap.put(reservation, taxon);
    // A negative marker means null, and the long is then not read, which keeps the stream aligned
    // with write.
    taxon.remoteId = parcel.readInt() < 0 ? null : parcel.readLong();
    taxon.name = parcel.readString();
    taxon.permalink = parcel.readString();
    taxon.parentId = parcel.readInt() < 0 ? null : parcel.readLong();
    taxon.productCount = parcel.readInt();
    taxon.position = parcel.readInt();
    taxon.categoryRanking = parcel.readInt();
    taxon.language = parcel.readString();
    taxon.iconUrl = parcel.readString();
    taxon.displayProductImage = DisplayProductImage$$Parcelable.read(parcel, identityMap);
    taxon.levelOneId = parcel.readInt() < 0 ? null : parcel.readLong();
    taxon.stockLocationId = parcel.readInt() < 0 ? null : parcel.readLong();
    taxon.isRoot = parcel.readInt() == 1;
    // A size of -1 leaves taxons null, 0 gives an empty list, and any other size reads that many
    // child taxons, each through this same read.
    int size$1 = parcel.readInt();
    ArrayList<Taxon> list$1 = null;
    if (size$1 >= 0) {
      list$1 = new ArrayList<>(size$1);
      for (int i = 0; i < size$1; i++) {
        list$1.add(Taxon$$Parcelable.read(parcel, identityMap));
      }
    }
    taxon.taxons = list$1;
    // Promises follow the children in the stream, so they can be read only after the whole child
    // subtree has been read.
    int size$2 = parcel.readInt();
    ArrayList<Promise> list$2 = null;
    if (size$2 >= 0) {
      list$2 = new ArrayList<>(size$2);
      for (int i = 0; i < size$2; i++) {
        list$2.add(Promise$$Parcelable.read(parcel, identityMap));
      }
    }
    taxon.promises = list$2;
    taxon.specials = parcel.readInt() == 1;
    taxon.isSeeAll = parcel.readInt() == 1;
    taxon.selectedPosition = parcel.readInt();
    // Binding the finished Taxon to the id read first lets a later id-only entry in this pass
    // resolve to this instance.
    identityMap.put(identity, taxon);
    return taxon;
  }
}
