/*
 * A mutable holder that takes all four values in its constructor and can then be changed field by
 * field through setters. For example, the state can be updated in place while the title and cards
 * stay.
 */
package com.mitalin.model.payload;

import com.mitalin.model.NewsfeedWithCard;

import java.util.List;

/**
 * The FOI newsfeed section of home: its texts, cards and loading state.
 */
public class FOINewsfeedPayload {

    private String title;

    private String subTitle;

    private List<NewsfeedWithCard> newsfeedWithCardList;

    /**
     * A free-form String; this class defines no allowed values and does not check what is set.
     */
    private String state;

    public FOINewsfeedPayload(String title, String subTitle, List<NewsfeedWithCard> newsfeedWithCardList, String state) {
        this.title = title;
        this.subTitle = subTitle;
        this.newsfeedWithCardList = newsfeedWithCardList;
        this.state = state;
    }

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

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this payload.
     */
    public List<NewsfeedWithCard> getNewsfeedWithCardList() {
        return newsfeedWithCardList;
    }

    public void setNewsfeedWithCardList(List<NewsfeedWithCard> newsfeedWithCardList) {
        this.newsfeedWithCardList = newsfeedWithCardList;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
