/*
 * Copies a Chat into an Android Parcel and rebuilds it, so a Chat can travel as a Parcelable.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and pass it to the static
 * write or read, which other wrappers can call with a collection they share. Each object is
 * preceded by an int identity, and read expects exactly the field order that write produces, so
 * the two must change together.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Chat. write() and read() handle the fields in the same order and types.
 */
public class Chat$$Parcelable implements Parcelable, ParcelWrapper<Chat> {
  private Chat chat$$0;

  public Chat$$Parcelable(Chat chat) {
    this.chat$$0 = chat;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(chat$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Chat chat, Parcel parcel, int flags, IdentityCollection identityMap) {
    // An identity other than -1 means this instance was already written in the same pass, so only
    // its number is written and read returns the same instance.
    int identity = identityMap.getKey(chat);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(chat));
      parcel.writeString(chat.channelUrl);
      parcel.writeString(chat.state);
      parcel.writeString(chat.shopperImageUrl);
      parcel.writeString(chat.userLanguage);
      parcel.writeString(chat.shopperLanguage);
      // The boolean goes as an int, 1 for true and 0 for false; read treats only 1 as true.
      parcel.writeInt(chat.translationEnabled ? 1 : 0);
    }
  }

  @Override
  public Chat getParcel() {
    return chat$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Chat$$Parcelable> CREATOR = new Creator<Chat$$Parcelable>() {
    @Override
    public Chat$$Parcelable createFromParcel(Parcel parcel) {
      return new Chat$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Chat$$Parcelable[] newArray(int size) {
      return new Chat$$Parcelable[size];
    }
  };

  public static Chat read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The empty Chat takes a reserved slot before any field is read, so a loop back to it is
    // caught above. It is then stored again under the identity read from the parcel, so later
    // references to that identity return it.
    int reservation = identityMap.reserve();
    Chat chat = new Chat();
    identityMap.put(reservation, chat);
    chat.channelUrl = parcel.readString();
    chat.state = parcel.readString();
    chat.shopperImageUrl = parcel.readString();
    chat.userLanguage = parcel.readString();
    chat.shopperLanguage = parcel.readString();
    chat.translationEnabled = parcel.readInt() == 1;
    identityMap.put(identity, chat);
    return chat;
  }
}
