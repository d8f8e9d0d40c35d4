/*
 * Mutable holder for a tab's fragment name and position, filled through setters; until they are
 * set, the name is null and the position is 0.
 */
package com.mitalin.model;

/**
 * The tab chosen in the home bottom navigation.
 */
public class MainHomeBottomNavPayload {

    private String fragmentName;

    private int position;

    public String getFragmentName() {
        return fragmentName;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
