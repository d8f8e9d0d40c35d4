/*
 * Product record shown in chat, kept as seven display strings with no parsing or arithmetic on
 * price or quantity. It can be built field by field, through the no-argument constructor, or from
 * a Parcel. writeToParcel and the Parcel constructor must list the fields in the same order.
 */
package com.mitalin.happychat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SNDProduct implements Parcelable {

    public String name;
    public String price;
    public String imageUrl;
    public String displayQuantity;
    public String displayUnit;
    public String replacementOption;
    public String displayReplacementOption;

    /**
     * Gives reflective builders such as Gson a no-argument constructor; every field then starts as
     * null.
     */
    @SuppressWarnings({"unused","RedundantSuppression"})
    public SNDProduct() {
    }

    public SNDProduct(String name, String price, String imageUrl, String displayQuantity, String displayUnit,
            String replacementOption, String displayReplacementOption) {
        this.name = name;
        this.price = price;
        this.imageUrl = imageUrl;
        this.displayQuantity = displayQuantity;
        this.displayUnit = displayUnit;
        this.replacementOption = replacementOption;
        this.displayReplacementOption = displayReplacementOption;
    }

    /**
     * Joins name, quantity, price and unit with ", " in that order, so "Milk", "2", "1.99", "L"
     * gives "Milk, 2, 1.99, L". name must not be null because StringBuilder(String) throws on
     * null, while the other fields print as the text "null" when null.
     */
    public String getDisplayProductDescription() {
        return new StringBuilder(name)
                .append(", ")
                .append(displayQuantity)
                .append(", ")
                .append(price)
                .append(", ")
                .append(displayUnit)
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.imageUrl);
        dest.writeString(this.displayQuantity);
        dest.writeString(this.displayUnit);
        dest.writeString(this.replacementOption);
        dest.writeString(this.displayReplacementOption);
    }

    protected SNDProduct(Parcel in) {
        this.name = in.readString();
        this.price = in.readString();
        this.imageUrl = in.readString();
        this.displayQuantity = in.readString();
        this.displayUnit = in.readString();
        this.replacementOption = in.readString();
        this.displayReplacementOption = in.readString();
    }

    public static final Creator<SNDProduct> CREATOR = new Creator<SNDProduct>() {
        @Override
        public SNDProduct createFromParcel(Parcel source) {
            return new SNDProduct(source);
        }

        @Override
        public SNDProduct[] newArray(int size) {
            return new SNDProduct[size];
        }
    };
}
