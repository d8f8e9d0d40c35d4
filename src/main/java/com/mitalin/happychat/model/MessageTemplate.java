/*
 * Holds one piece of template text and carries it through an Android Parcel, writing and reading
 * that single string in the same order.
 */
package com.mitalin.happychat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageTemplate implements Parcelable {

    public String message;

    public MessageTemplate(String message) {
        this.message = message;
    }

    /**
     * Used only by CREATOR; a null message survives the round trip because writeString and
     * readString both accept null.
     */
    private MessageTemplate(Parcel in) {
        message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    public static final Creator<MessageTemplate> CREATOR = new Creator<MessageTemplate>() {
        @Override
        public MessageTemplate createFromParcel(Parcel in) {
            return new MessageTemplate(in);
        }

        @Override
        public MessageTemplate[] newArray(int size) {
            return new MessageTemplate[size];
        }
    };
}
