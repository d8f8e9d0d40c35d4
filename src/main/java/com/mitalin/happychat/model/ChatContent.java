/*
 * Wraps one chat payload, a byte kind tag plus a Parcelable body, so it can travel as JSON text or
 * through an Android Parcel. The static parser reads the tag first and then has Gson rebuild the
 * whole object with the matching generic body type, while convertToJsonString goes the other way.
 * The Parcel form writes the tag, the body's class name, then the body, and the Parcel constructor
 * reads them back in that same order so it can find a class loader for the body. The nested
 * ChatType holds the tag and view-tag constants that the swipe code also uses.
 */
package com.mitalin.happychat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.sendbird.android.shadow.com.google.gson.Gson;
import com.sendbird.android.shadow.com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatContent<T extends Parcelable> implements Parcelable {

    public byte contentType;
    public T data;

    public ChatContent() {
    }

    /**
     * Returns null for any tag other than product or quoted message, and when the text is not JSON
     * or has no contentType key. getString turns a numeric value into text, so
     * {"contentType":1,...} yields "1", which parses to 1 and selects the product branch.
     */
    public static <T extends Parcelable> ChatContent<T> convertStringJsonToChatContent(String jsonString) {
        try {
            JSONObject jo = new JSONObject(jsonString);
            String contentType = jo.getString("contentType");
            if (Byte.parseByte(contentType) == ChatType.CONTENT_TYPE_SND_PRODUCT) {
                // ChatContent product
                Type type = new TypeToken<ChatContent<SNDProduct>>() {
                }.getType();
                // The TypeToken keeps the generic argument, so Gson builds data as an SNDProduct
                // rather than a generic map.
                return new Gson().fromJson(jsonString, type);
            } else if (Byte.parseByte(contentType) == ChatType.CONTENT_TYPE_QUOTED_MESSAGE) {
                // ChatContent quotedMessage
                Type type = new TypeToken<ChatContent<QuotedMessage>>() {
                }.getType();
                return new Gson().fromJson(jsonString, type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String convertToJsonString() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(contentType);
        // A null class name marks an absent body and tells the reader to skip the body read.
        dest.writeString(data == null ? null : data.getClass().getName());
        if (data != null) {
            dest.writeParcelable(data, flags);
        }
    }

    @SuppressWarnings("unchecked")
    protected ChatContent(Parcel in) {
        contentType = in.readByte();
        String className = in.readString();
        if (className != null) {
            try {
                Class<?> clazz = Class.forName(className);
                data = in.readParcelable(clazz.getClassLoader());
            } catch (ClassNotFoundException e) {
                Log.e("ChatContent", className, e);
            }
        }
    }

    public static final Creator<ChatContent> CREATOR = new Creator<ChatContent>() {
        @Override
        public ChatContent createFromParcel(Parcel in) {
            return new ChatContent(in);
        }

        @Override
        public ChatContent[] newArray(int size) {
            return new ChatContent[size];
        }
    };

    public static class ChatType {
        public static final String CHAT_DATE_HEADER_TAG = "chat_date_header_tag";
        public static final String CHAT_DIVIDER_TAG = "chat_divider_tag";
        public static final String CHAT_INFOBOX_TAG = "chat_infobox_tag";

        public static final byte CONTENT_TYPE_SND_PRODUCT = 1;
        public static final byte CONTENT_TYPE_SND_INFOBOX = 2;
        public static final byte CONTENT_TYPE_SND_DIVIDER = 3;
        public static final byte CONTENT_TYPE_QUOTED_MESSAGE = 4;

        public static final byte CUSTOM_TYPE_QUOTED_TEXT_MESSAGE = 5;
        public static final byte CUSTOM_TYPE_QUOTED_IMAGE_MESSAGE = 6;
        public static final byte CUSTOM_TYPE_QUOTED_SNDPRODUCT_MESSAGE = 7;
    }
}
