/*
 * Snapshot of a chat message being quoted: its id, text, sender, image link, attached product,
 * source language and translations. The ChatMessage constructor copies these values once, and
 * getQuotedMessageType later decides from them how the quote is shown. Gson stores the product
 * under the key "directMessage". The Parcel methods write and read the seven fields in one fixed
 * order that both sides must keep.
 */
package com.mitalin.happychat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitalin.happychat.ChatMessage;
import com.mitalin.happychat.ChatUser;
import com.sendbird.android.shadow.com.google.gson.annotations.SerializedName;

import java.util.Map;

public class QuotedMessage implements Parcelable {

    /**
     * Returned by getQuotedMessageType; these start at 1 and are separate from the byte codes in
     * ChatContent.ChatType.
     */
    public static final int QUOTED_MESSAGE_TEXT_TYPE = 1;
    public static final int QUOTED_MESSAGE_IMAGE_TYPE = 2;
    public static final int QUOTED_MESSAGE_SND_PRODUCT_TYPE = 3;

    private String id;
    private String text;
    private ChatUser user;
    private String imageUrl;

    /**
     * In JSON this field is named directMessage instead of sndProduct.
     */
    @SerializedName("directMessage")
    private SNDProduct sndProduct;
    private String sourceLanguage;
    private Map<String,String> translations;

    public QuotedMessage(ChatMessage message) {
        this.id = message.getId();
        this.text = message.getText();
        // The sender must be a ChatUser, otherwise this cast throws ClassCastException.
        this.user = (ChatUser) message.getSender();
        this.imageUrl = message.getImageUrl();
        this.sourceLanguage = message.getLanguageKey();
        this.translations = message.getTranslations();
        if (message.getProductContent() != null) {
            // Likewise the product content's body must be an SNDProduct; without product content
            // the field stays null.
            this.sndProduct = (SNDProduct) message.getProductContent().data;
        }
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Checks in priority order, so a quote with both a product and an image counts as a product,
     * and one with neither counts as text even when its text is null.
     */
    public int getQuotedMessageType() {
        if (this.sndProduct != null) {
            return QUOTED_MESSAGE_SND_PRODUCT_TYPE;
        } else if (this.imageUrl != null) {
            return QUOTED_MESSAGE_IMAGE_TYPE;
        } else {
            return QUOTED_MESSAGE_TEXT_TYPE;
        }
    }

    public SNDProduct getSndProduct() {
        return sndProduct;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getText() {
        return text;
    }

    public Map<String, String> getTranslations() {
        return translations;
    }

    public ChatUser getUser() {
        return user;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSndProduct(SNDProduct sndProduct) {
        this.sndProduct = sndProduct;
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTranslations(Map<String, String> translations) {
        this.translations = translations;
    }

    public void setUser(ChatUser user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this exact order, so adding or moving a field means
        // changing both places.
        dest.writeString(id);
        dest.writeString(text);
        dest.writeParcelable(user, flags);
        dest.writeString(imageUrl);
        dest.writeParcelable(sndProduct, flags);
        dest.writeString(sourceLanguage);
        dest.writeMap(translations);
    }

    @SuppressWarnings("unchecked")
    protected QuotedMessage(Parcel in) {
        id = in.readString();
        text = in.readString();
        // user and sndProduct go through writeParcelable, so a null value reads back as null.
        user = in.readParcelable(ChatUser.class.getClassLoader());
        imageUrl = in.readString();
        sndProduct = in.readParcelable(ChatContent.class.getClassLoader());
        sourceLanguage = in.readString();
        // Returns null when a null map was written
        translations = in.readHashMap(String.class.getClassLoader());
    }

    public static final Creator<QuotedMessage> CREATOR = new Creator<QuotedMessage>() {
        @Override
        public QuotedMessage createFromParcel(Parcel in) {
            return new QuotedMessage(in);
        }

        @Override
        public QuotedMessage[] newArray(int size) {
            return new QuotedMessage[size];
        }
    };
}
