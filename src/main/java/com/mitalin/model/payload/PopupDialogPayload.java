/*
 * A mutable bean: the empty constructor leaves every text and image field null and both flags
 * false, and setters fill in only what a given popup needs. The image can be given three ways: a
 * boxed int, an image URL and a full-image URL. Nothing here picks between them or requires any of
 * them, so that choice rests with the code that reads the payload.
 */
package com.mitalin.model.payload;

/**
 * What a popup dialog shows.
 */
public class PopupDialogPayload {

    /**
     * Boxed so that null, not 0, is the unset value; getPopupImage can return null, and unboxing
     * that into an int throws NullPointerException.
     */
    private Integer popupImage;

    private String popupImageUrl;

    private String popupFullImageUrl;

    /**
     * Both flags default to false and are set on their own; neither is tied to any other field
     * here.
     */
    private boolean rectanglePopupImage;

    private boolean htmlContent;

    private String popupTitle;

    private String popupSubTitle;

    /**
     * Both button texts start null, and nothing requires a primary text before a secondary one.
     */
    private String primaryButtonText;

    private String secondaryButtonText;

    public PopupDialogPayload() {
    }

    public Integer getPopupImage() {
        return popupImage;
    }

    public void setPopupImage(Integer popupImage) {
        this.popupImage = popupImage;
    }

    public String getPopupImageUrl() {
        return popupImageUrl;
    }

    public void setPopupImageUrl(String popupImageUrl) {
        this.popupImageUrl = popupImageUrl;
    }

    public String getPopupFullImageUrl() {
        return popupFullImageUrl;
    }

    public void setPopupFullImageUrl(String popupFullImageUrl) {
        this.popupFullImageUrl = popupFullImageUrl;
    }

    public boolean isRectanglePopupImage() {
        return rectanglePopupImage;
    }

    public void setRectanglePopupImage(boolean rectanglePopupImage) {
        this.rectanglePopupImage = rectanglePopupImage;
    }

    public boolean isHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(boolean htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public String getPopupSubTitle() {
        return popupSubTitle;
    }

    public void setPopupSubTitle(String popupSubTitle) {
        this.popupSubTitle = popupSubTitle;
    }

    public String getPrimaryButtonText() {
        return primaryButtonText;
    }

    public void setPrimaryButtonText(String primaryButtonText) {
        this.primaryButtonText = primaryButtonText;
    }

    public String getSecondaryButtonText() {
        return secondaryButtonText;
    }

    public void setSecondaryButtonText(String secondaryButtonText) {
        this.secondaryButtonText = secondaryButtonText;
    }
}
