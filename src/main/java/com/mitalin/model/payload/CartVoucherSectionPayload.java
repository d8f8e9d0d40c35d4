/*
 * Holds the five display values of the voucher section, set once by the constructor and read back
 * through getters. There are no setters, so a changed section needs a new instance.
 */
package com.mitalin.model.payload;

/**
 * The voucher section of the cart: its icons, texts and button.
 */
public class CartVoucherSectionPayload {

    /**
     * Both icons are raw int values passed straight through; nothing checks them, so 0 is stored
     * like any other value.
     */
    private int iconSection;

    private int iconArrow;

    private String sectionTitle;

    private String sectionSubTitle;

    private String buttonSectionText;

    /**
     * Three String parameters in a row, so swapping title, subtitle and button text still
     * compiles; only the argument order tells them apart.
     */
    public CartVoucherSectionPayload(int iconSection, int iconArrow, String sectionTitle, String sectionSubTitle, String buttonSectionText) {
        this.iconSection = iconSection;
        this.iconArrow = iconArrow;
        this.sectionTitle = sectionTitle;
        this.sectionSubTitle = sectionSubTitle;
        this.buttonSectionText = buttonSectionText;
    }

    public int getIconSection() {
        return iconSection;
    }

    public int getIconArrow() {
        return iconArrow;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getSectionSubTitle() {
        return sectionSubTitle;
    }

    public String getButtonSectionText() {
        return buttonSectionText;
    }
}
