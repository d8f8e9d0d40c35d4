/*
 * Pairs the selected tab's string with its int position; both are set once in the constructor and
 * read through the two getters.
 */
package com.mitalin.model.payload;

/**
 * The tab chosen and its position.
 */
public class SelectedTabPayload {

    private String selectedTab;

    private int selectedTabPosition;

    public SelectedTabPayload(String selectedTab, int selectedTabPosition) {
        this.selectedTab = selectedTab;
        this.selectedTabPosition = selectedTabPosition;
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    public int getSelectedTabPosition() {
        return selectedTabPosition;
    }
}
