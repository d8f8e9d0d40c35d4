/*
 * Writes a StockLocation and the objects it holds into a Parcel and rebuilds it in the same field
 * order. Nested models such as country, slot, supplier, state, sub-district, photo and coordinate
 * go to their own parcel classes with the shared IdentityCollection, so a nested object reached
 * twice is stored once and read back as one instance. Nullable Boolean and Long fields carry an
 * int marker before the value, while primitives are written bare. write and read form a pair: a
 * field added, removed or moved in one must change the same way in the other, or every later value
 * is read misaligned.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class StockLocation$$Parcelable
    implements Parcelable, ParcelWrapper<StockLocation>
{

    /**
     * Android looks up this CREATOR field by name; each unparcel starts its own
     * IdentityCollection, so keys from one parcel never match another.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<StockLocation$$Parcelable> CREATOR =
        new Parcelable.Creator<StockLocation$$Parcelable>() {
        
        @Override
        public StockLocation$$Parcelable createFromParcel(Parcel parcel) {
            return new StockLocation$$Parcelable(
                StockLocation$$Parcelable.read(parcel, new IdentityCollection()));
        }
        
        @Override
        public StockLocation$$Parcelable[] newArray(int size) {
            return new StockLocation$$Parcelable[size];
        }
    };
    
    /**
     * The wrapped location; getParcel hands it back as given and writeToParcel serializes it.
     */
    private StockLocation stockLocation$$0;
    
    public StockLocation$$Parcelable(StockLocation stockLocation) {
        stockLocation$$0 = stockLocation;
    }
    
    public void writeToParcel(Parcel parcel, int flags) {
        write(stockLocation$$0, parcel, flags, new IdentityCollection());
    }
    
    public static void write(StockLocation stockLocation, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // -1 means the location is not yet in this parcel; any other value is its earlier key, and
        // only that key is written.
        int identity = identitycollection.getKey(stockLocation);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The key written here is the first int read sees, and it is what lets read spot
            // repeated references.
            parcel.writeInt(identitycollection.put(stockLocation));
            Country$$Parcelable.write(stockLocation.country, parcel, flags, identitycollection);
            parcel.writeString(stockLocation.displayPromotionPrice);
            parcel.writeString(stockLocation.city);
            // Nullable Boolean layout: -1 for null, else 1 then 1 or 0, so false writes 1, 0 and
            // true writes 1, 1, which keeps null, false and true distinct.
            if (stockLocation.isChatEnabled == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(stockLocation.isChatEnabled?1:0);
            }
            // Nullable Long layout: -1 for null, else 1 then the 64-bit value, so a null id is not
            // read back as 0.
            if (stockLocation.countryId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(stockLocation.countryId.longValue());
            }
            Slot$$Parcelable.write(stockLocation.nextAvailableSlot, parcel, flags, identitycollection);
            HfsStoreInfoFlyoutCountry$$Parcelable.write(stockLocation.hfsStoreInfoFlyoutCountry, parcel, flags, identitycollection);
            parcel.writeString(stockLocation.displayPromotionPricePercentage);
            parcel.writeString(stockLocation.stateName);
            // price is a primitive double, so it goes out with no null marker.
            parcel.writeDouble(stockLocation.price);
            if (stockLocation.storeInfoSection == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(stockLocation.storeInfoSection?1:0);
            }
            Supplier$$Parcelable.write(stockLocation.supplier, parcel, flags, identitycollection);
            parcel.writeString(stockLocation.storeInfoFrontImage);
            parcel.writeString(stockLocation.sourceSection);
            State$$Parcelable.write(stockLocation.state, parcel, flags, identitycollection);
            parcel.writeString(stockLocation.storeType);
            SubDistrict$$Parcelable.write(stockLocation.sub_district, parcel, flags, identitycollection);
            parcel.writeString(stockLocation.address2);
            parcel.writeString(stockLocation.address1);
            if (stockLocation.stateId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(stockLocation.stateId.longValue());
            }
            // Primitive booleans are written as 1 or 0 with no marker.
            parcel.writeInt(stockLocation.active?1:0);
            Photo$$Parcelable.write(stockLocation.photo, parcel, flags, identitycollection);
            parcel.writeInt(stockLocation.isCurrentCart?1:0);
            parcel.writeLong(stockLocation.remoteId);
            parcel.writeString(stockLocation.zipcode);
            parcel.writeString(stockLocation.phone);
            parcel.writeString(stockLocation.name);
            parcel.writeInt(stockLocation.viewType);
            Coordinate$$Parcelable.write(stockLocation.location, parcel, flags, identitycollection);
            parcel.writeString(stockLocation.globalSearchSource);
        }
    }
    
    public int describeContents() {
        return 0;
    }
    
    public StockLocation getParcel() {
        return stockLocation$$0;
    }
    
    public static StockLocation read(Parcel parcel, IdentityCollection identitycollection) {
        StockLocation result;
        int identity = parcel.readInt();
        if (identitycollection.containsKey(identity)) {
            // If the collection reports this key as reserved, read throws ParcelerRuntimeException
            // instead of handing back the stored object.
            if (identitycollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            result = (StockLocation)identitycollection.get(identity);
        } else {
            // The empty instance is stored under a reservation before any nested read, so that
            // nested reads run while it is already held in the collection.
            int reservation = identitycollection.reserve();
            StockLocation stockLocation = new StockLocation();
            identitycollection.put(reservation, stockLocation);
            // Each nested read consumes exactly what its write produced; reading a field out of
            // order would shift every value after it.
            Country country = Country$$Parcelable.read(parcel, identitycollection);
            stockLocation.country = country;
            String displayPromotionPrice = parcel.readString();
            stockLocation.displayPromotionPrice = displayPromotionPrice;
            String city = parcel.readString();
            stockLocation.city = city;
            Boolean isChatEnabled = null;
            int isChatEnabledMarker = parcel.readInt();
            // Any marker of 0 or more counts as present, so only a negative marker gives null; the
            // value that follows is true only when it equals 1.
            if (isChatEnabledMarker >= 0) {
                boolean isChatEnabledValue = parcel.readInt() == 1;
                isChatEnabled = Boolean.valueOf(isChatEnabledValue);
            }

            stockLocation.isChatEnabled = isChatEnabled;
            Long countryId = null;
            int countryIdMarker = parcel.readInt();
            // A present marker means a long follows; otherwise countryId stays null and no long is
            // consumed.
            if (countryIdMarker >= 0) {
                long countryIdValue = parcel.readLong();
                countryId = Long.valueOf(countryIdValue);
            }

            stockLocation.countryId = countryId;
            Slot nextAvailableSlot = Slot$$Parcelable.read(parcel, identitycollection);
            stockLocation.nextAvailableSlot = nextAvailableSlot;
            HfsStoreInfoFlyoutCountry hfsStoreInfoFlyoutCountry = HfsStoreInfoFlyoutCountry$$Parcelable.read(parcel, identitycollection);
            stockLocation.hfsStoreInfoFlyoutCountry = hfsStoreInfoFlyoutCountry;
            String displayPromotionPricePercentage = parcel.readString();
            stockLocation.displayPromotionPricePercentage = displayPromotionPricePercentage;
            String stateName = parcel.readString();
            stockLocation.stateName = stateName;
            double price = parcel.readDouble();
            stockLocation.price = price;
            Boolean storeInfoSection = null;
            int storeInfoSectionMarker = parcel.readInt();
            if (storeInfoSectionMarker >= 0) {
                boolean storeInfoSectionValue = parcel.readInt() == 1;
                storeInfoSection = Boolean.valueOf(storeInfoSectionValue);
            }

            stockLocation.storeInfoSection = storeInfoSection;
            Supplier supplier = Supplier$$Parcelable.read(parcel, identitycollection);
            stockLocation.supplier = supplier;
            String storeInfoFrontImage = parcel.readString();
            stockLocation.storeInfoFrontImage = storeInfoFrontImage;
            String sourceSection = parcel.readString();
            stockLocation.sourceSection = sourceSection;
            State state = State$$Parcelable.read(parcel, identitycollection);
            stockLocation.state = state;
            String storeType = parcel.readString();
            stockLocation.storeType = storeType;
            SubDistrict subDistrict = SubDistrict$$Parcelable.read(parcel, identitycollection);
            stockLocation.sub_district = subDistrict;
            String address2 = parcel.readString();
            stockLocation.address2 = address2;
            String address1 = parcel.readString();
            stockLocation.address1 = address1;
            Long stateId = null;
            int stateIdMarker = parcel.readInt();
            if (stateIdMarker >= 0) {
                long stateIdValue = parcel.readLong();
                stateId = Long.valueOf(stateIdValue);
            }

            stockLocation.stateId = stateId;
            // Only 1 reads as true; any other int gives false.
            boolean active = parcel.readInt() == 1;
            stockLocation.active = active;
            Photo photo = Photo$$Parcelable.read(parcel, identitycollection);
            stockLocation.photo = photo;
            boolean isCurrentCart = parcel.readInt() == 1;
            stockLocation.isCurrentCart = isCurrentCart;
            long remoteId = parcel.readLong();
            stockLocation.remoteId = remoteId;
            String zipcode = parcel.readString();
            stockLocation.zipcode = zipcode;
            String phone = parcel.readString();
            stockLocation.phone = phone;
            String name = parcel.readString();
            stockLocation.name = name;
            int viewType = parcel.readInt();
            stockLocation.viewType = viewType;
            Coordinate location = Coordinate$$Parcelable.read(parcel, identitycollection);
            stockLocation.location = location;
            String globalSearchSource = parcel.readString();
            stockLocation.globalSearchSource = globalSearchSource;
            // Stored under the read identity only after every field is set, so later references to
            // this identity get the complete object.
            identitycollection.put(identity, stockLocation);
            result = stockLocation;
        }

        return result;
    }
}
