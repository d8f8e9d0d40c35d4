/*
 * Wraps a PromoDeliveryResponse so it can travel in an Android Parcel, with Parceler's
 * IdentityCollection making sure an instance is written once and afterwards referred to by id.
 * Each write sends an identity int followed, on first sight, by the eligibility flag as an int;
 * read consumes the same sequence in the same order. CREATOR starts read with a fresh identity
 * map, matching the fresh map writeToParcel hands to write.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class PromoDeliveryResponse$$Parcelable
    implements Parcelable, ParcelWrapper<PromoDeliveryResponse> {
  private PromoDeliveryResponse promoDeliveryResponse$$0;

  public PromoDeliveryResponse$$Parcelable(PromoDeliveryResponse promoDeliveryResponse$$2) {
    promoDeliveryResponse$$0 = promoDeliveryResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(promoDeliveryResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(PromoDeliveryResponse promoDeliveryResponse$$1, Parcel parcel$$1,
      int flags$$0, IdentityCollection parcelerIdentityMap$$0) {
    int identity = parcelerIdentityMap$$0.getKey(promoDeliveryResponse$$1);
    // An instance already written during this pass is sent as its id alone, so repeated references
    // come back as one object.
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      parcel$$1.writeInt(parcelerIdentityMap$$0.put(promoDeliveryResponse$$1));
      // The boolean travels as an int, 1 for true and 0 for false.
      parcel$$1.writeInt(promoDeliveryResponse$$1.isEligible ? 1 : 0);
    }
  }

  @Override
  public PromoDeliveryResponse getParcel() {
    return promoDeliveryResponse$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<PromoDeliveryResponse$$Parcelable> CREATOR = new Creator<PromoDeliveryResponse$$Parcelable>() {
    @Override
    public PromoDeliveryResponse$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new PromoDeliveryResponse$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public PromoDeliveryResponse$$Parcelable[] newArray(int size) {
      return new PromoDeliveryResponse$$Parcelable[size];
    }
  };

  public static PromoDeliveryResponse read(Parcel parcel$$3, IdentityCollection parcelerIdentityMap$$1) {
    int id$$1 = parcel$$3.readInt();
    // A known id returns the instance already built; a still-reserved id means the data loops back
    // to an object under construction, so reading stops with an exception.
    if (parcelerIdentityMap$$1.containsKey(id$$1)) {
      if (parcelerIdentityMap$$1.isReserved(id$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (PromoDeliveryResponse) parcelerIdentityMap$$1.get(id$$1);
    }
    // reserve an identity slot before reading the fields
    int reservedId = parcelerIdentityMap$$1.reserve();
    PromoDeliveryResponse promoDeliveryResponse$$3 = new PromoDeliveryResponse();
    parcelerIdentityMap$$1.put(reservedId, promoDeliveryResponse$$3);
    // Only 1 reads back as true; 0 or any other int gives false.
    promoDeliveryResponse$$3.isEligible = parcel$$3.readInt() == 1;
    // Recording the instance under the id from the parcel lets later back-references in the same
    // parcel resolve to it.
    parcelerIdentityMap$$1.put(id$$1, promoDeliveryResponse$$3);
    return promoDeliveryResponse$$3;
  }
}
