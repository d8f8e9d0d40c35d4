/*
 * Wraps a NotificationCenter so it can pass through an Android Parcel, writing and reading its
 * eleven fields in one fixed order. Each write and each read begins with an int identity drawn
 * from an IdentityCollection. An instance already handled in the same pass is written as its
 * identity alone and read back as the same object, so shared references survive the trip.
 * writeToParcel and CREATOR each start a fresh collection per top-level call, and the field order
 * in write must match read exactly or every later field is read from the wrong bytes.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class NotificationCenter$$Parcelable implements Parcelable, ParcelWrapper<NotificationCenter> {
    /**
     * The wrapped model, set once by the constructor and returned as-is by getParcel.
     */
    private NotificationCenter notificationCenter$$0;

    public static final Parcelable.Creator<NotificationCenter$$Parcelable> CREATOR = new Creator<NotificationCenter$$Parcelable>() {
        public NotificationCenter$$Parcelable createFromParcel(Parcel parcel) {
            return new NotificationCenter$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public NotificationCenter$$Parcelable[] newArray(int i) {
            return new NotificationCenter$$Parcelable[i];
        }
    };

    public NotificationCenter$$Parcelable(NotificationCenter notificationCenter) {
        this.notificationCenter$$0 = notificationCenter;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(this.notificationCenter$$0, parcel, i, new IdentityCollection());
    }

    public static void write(NotificationCenter notificationCenter, Parcel parcel, int i, IdentityCollection identityMap) {
        // getKey gives -1 when this instance has not yet been written in the current pass.
        int identity = identityMap.getKey(notificationCenter);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the instance and returns its new identity, which goes out before the
            // fields so read can key on it.
            parcel.writeInt(identityMap.put(notificationCenter));
            parcel.writeLong(notificationCenter.timeStamp);
            parcel.writeInt(notificationCenter.pushNotificationId);
            parcel.writeString(notificationCenter.fallbackUrl);
            parcel.writeString(notificationCenter.orderNumber);
            parcel.writeString(notificationCenter.imageUrl);
            // The boolean travels as an int; read treats only 1 as true.
            parcel.writeInt(notificationCenter.isRead ? 1 : 0);
            parcel.writeString(notificationCenter.messageId);
            parcel.writeString(notificationCenter.tabType);
            parcel.writeString(notificationCenter.title);
            parcel.writeString(notificationCenter.type);
            parcel.writeString(notificationCenter.content);
        }
    }

    public int describeContents() {
        return 0;
    }

    public NotificationCenter getParcel() {
        return this.notificationCenter$$0;
    }

    public static NotificationCenter read(Parcel parcel, IdentityCollection identityMap) {
        int readInt = parcel.readInt();
        // A known identity means the object was already read in this pass, so the existing
        // instance is returned and no fields are consumed.
        if (identityMap.containsKey(readInt)) {
            // A reserved key belongs to an object still being filled, so a reference back to it
            // cannot be resolved.
            if (identityMap.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(readInt);
        }
        // Reserve a slot and register the empty object before reading fields, so a nested
        // reference back to it hits the reserved check above.
        int reservation = identityMap.reserve();
        NotificationCenter notificationCenter = new NotificationCenter();
        identityMap.put(reservation, notificationCenter);
        notificationCenter.timeStamp = parcel.readLong();
        notificationCenter.pushNotificationId = parcel.readInt();
        notificationCenter.fallbackUrl = parcel.readString();
        notificationCenter.orderNumber = parcel.readString();
        notificationCenter.imageUrl = parcel.readString();
        notificationCenter.isRead = parcel.readInt() == 1;
        notificationCenter.messageId = parcel.readString();
        notificationCenter.tabType = parcel.readString();
        notificationCenter.title = parcel.readString();
        notificationCenter.type = parcel.readString();
        notificationCenter.content = parcel.readString();
        // Register under the identity read from the parcel, so later references carrying that
        // number resolve to this object.
        identityMap.put(readInt, notificationCenter);
        return notificationCenter;
    }
}
