/*
 * Keeps three title texts, one string and two ints behind plain getters and setters over public
 * fields, so direct field access and the accessors read and write the same value.
 */
package com.mitalin.snowflakes.hoverfly.models;

/**
 * The header shown when the shopper picks the replacements: texts and picture.
 */
public class ReplacementShopperPickPayload extends BaseParcel {

    public String title;

    public String subTitle;

    public String replacementMethodTitle;

    /**
     * The wrapper parcels fields by naming each one in a fixed order, so adding or retyping a
     * field here needs the matching change in both its write and its read.
     */
    public int imageHeaderReplacementShopperPick;

    public String imageReplacementPreference;

    /**
     * Unlike imageReplacementPreference, this field and imageHeaderReplacementShopperPick are
     * ints, so an unset value is 0 rather than null.
     */
    public int nameReplacementMethod;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getReplacementMethodTitle() {
        return replacementMethodTitle;
    }

    public void setReplacementMethodTitle(String replacementMethodTitle) {
        this.replacementMethodTitle = replacementMethodTitle;
    }

    public String getImageReplacementPreference() {
        return imageReplacementPreference;
    }

    public void setImageReplacementPreference(String imageReplacementPreference) {
        this.imageReplacementPreference = imageReplacementPreference;
    }

    public int getNameReplacementMethod() {
        return nameReplacementMethod;
    }

    public void setNameReplacementMethod(int nameReplacementMethod) {
        this.nameReplacementMethod = nameReplacementMethod;
    }

    public int getImageHeaderReplacementShopperPick() {
        return imageHeaderReplacementShopperPick;
    }

    public void setImageHeaderReplacementShopperPick(int imageHeaderReplacementShopperPick) {
        this.imageHeaderReplacementShopperPick = imageHeaderReplacementShopperPick;
    }
}
