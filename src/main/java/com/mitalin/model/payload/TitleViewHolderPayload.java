/*
 * Mutable bean for a title row: int values for its title, subtitle, text color and two icons,
 * strings for a subtitle text and an icon URL, and an action callback. It is built either empty or
 * with only the title set, and the other fields are filled in through setters.
 */
package com.mitalin.model.payload;

import com.mitalin.util.NullSafeUtils;

/**
 * A title row of the delivery options, with its subtitle, icons and tap action.
 */
public class TitleViewHolderPayload {

    private int title;

    /**
     * Int fields that are never set read 0, and the string and action fields read null, so those
     * defaults are the only sign that a value was left unset.
     */
    private int subTitle;

    private String subTitleText;

    private int textColor;

    private int titleIcon;

    private String titleIconUrl;

    private int titleActionIcon;

    private NullSafeUtils.Action action;

    /**
     * Leaves every field at its default, the title included.
     */
    public TitleViewHolderPayload() {
    }

    public TitleViewHolderPayload(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(int subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitleText() {
        return subTitleText;
    }

    public void setSubTitleText(String subTitleText) {
        this.subTitleText = subTitleText;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(int titleIcon) {
        this.titleIcon = titleIcon;
    }

    public String getTitleIconUrl() {
        return titleIconUrl;
    }

    public void setTitleIconUrl(String titleIconUrl) {
        this.titleIconUrl = titleIconUrl;
    }

    public int getTitleActionIcon() {
        return titleActionIcon;
    }

    public void setTitleActionIcon(int titleActionIcon) {
        this.titleActionIcon = titleActionIcon;
    }

    public NullSafeUtils.Action getAction() {
        return action;
    }

    public void setAction(NullSafeUtils.Action action) {
        this.action = action;
    }
}
