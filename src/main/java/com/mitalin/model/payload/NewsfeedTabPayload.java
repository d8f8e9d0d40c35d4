package com.mitalin.model.payload;

/**
 * A tab of the deals list: its name and the text shown.
 */
public class NewsfeedTabPayload {

    private String tabName;

    private String tabText;

    public NewsfeedTabPayload(String tabName, String tabText) {
        this.tabName = tabName;
        this.tabText = tabText;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabText() {
        return tabText;
    }
}
