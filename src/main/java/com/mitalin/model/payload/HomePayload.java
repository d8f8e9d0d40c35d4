/*
 * Describes one home section. The constructors fix the title, view type, view holder class, items
 * and layout manager factory; setters then add the optional icon, extra bind values, "view more"
 * tile, action and custom view id. The three constructors chain, and each adds fields to the one
 * before. Equality and hash use only the title, so two sections with the same title count as one
 * in sets and maps whatever their items.
 */
package com.mitalin.model.payload;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.util.NullSafeUtils;

import java.util.List;

/**
 * A section of the home screen: its header, the layout and view holder of its items, the items
 * and the extra values they are bound with, how they are laid out, an optional "view more" tile
 * and "see all" action. Sections are told apart by their title.
 */
public class HomePayload {

    private final String title;

    private String subtitle;

    private String backgroundImageUrl;

    private String iconUrl;

    private String sectionName;

    private String topPicksVar;

    /**
     * Final and paired with viewHolderClass at construction; neither can change afterwards.
     */
    private final int viewType;

    private final Class viewHolderClass;

    private final List<?> items;

    /**
     * Starts as an empty array rather than null, so its length can be read without a null test
     * until setAdditionalItems replaces it.
     */
    private Object[] additionalItems = new Object[0];

    /**
     * Takes a Context and builds a LayoutManager from it; storing the factory rather than a
     * manager lets a new manager be made for each Context it is given.
     */
    private final NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> layoutManagerFactory;

    /**
     * -1 is the value whenever setViewMoreType was never called, because no constructor sets it.
     */
    private int viewMoreType = -1;

    private Class viewMoreHolderClass;

    /**
     * Boxed so that null means no action was set; setAction fills it together with actionRunner.
     */
    private Integer actionStringResId;

    private NullSafeUtils.Action actionRunner;

    /**
     * Stays 0 until setCustomViewId is called.
     */
    private int customViewId;

    public HomePayload(String title, int viewType, Class viewHolderClass, List<?> items,
                       NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> layoutManagerFactory) {
        this.title = title;
        this.viewType = viewType;
        this.viewHolderClass = viewHolderClass;
        this.items = items;
        this.layoutManagerFactory = layoutManagerFactory;
    }

    /**
     * Chains to the base constructor, then adds subtitle and section name; backgroundImageUrl and
     * topPicksVar stay null.
     */
    public HomePayload(String title, String subtitle, String sectionName, int viewType, Class viewHolderClass,
                       List<?> items, NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> layoutManagerFactory) {
        this(title, viewType, viewHolderClass, items, layoutManagerFactory);
        this.subtitle = subtitle;
        this.sectionName = sectionName;
    }

    /**
     * The parameter order differs from the seven-argument constructor: backgroundImageUrl is third
     * and sectionName comes after the factory. Passing a section name third would therefore store
     * it as the background URL.
     */
    public HomePayload(String title, String subtitle, String backgroundImageUrl, int viewType, Class viewHolderClass,
                       List<?> items, NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> layoutManagerFactory,
                       String sectionName, String topPicksVar) {
        this(title, subtitle, sectionName, viewType, viewHolderClass, items, layoutManagerFactory);
        this.backgroundImageUrl = backgroundImageUrl;
        this.topPicksVar = topPicksVar;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSectionName() {
        return sectionName;
    }

    /**
     * Turns null into "", so callers can compare or concatenate without a null check. Only the
     * nine-argument constructor sets topPicksVar, so a section built with either other constructor
     * returns "".
     */
    public String getTopPicksVar() {
        return topPicksVar != null ? topPicksVar : "";
    }

    public int getViewType() {
        return viewType;
    }

    public Class getViewHolderClass() {
        return viewHolderClass;
    }

    public List<?> getItems() {
        return items;
    }

    public Object[] getAdditionalItems() {
        return additionalItems;
    }

    /**
     * Varargs: setAdditionalItems(a, b) stores a two-element array, and a call with no arguments
     * stores an empty one. An explicit (Object[]) null is stored as null, and getAdditionalItems
     * then returns null.
     */
    public void setAdditionalItems(Object... additionalItems) {
        this.additionalItems = additionalItems;
    }

    public NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> getLayoutManagerFactory() {
        return layoutManagerFactory;
    }

    public int getViewMoreType() {
        return viewMoreType;
    }

    public void setViewMoreType(int viewMoreType) {
        this.viewMoreType = viewMoreType;
    }

    public Class getViewMoreHolderClass() {
        return viewMoreHolderClass;
    }

    public void setViewMoreHolderClass(Class viewMoreHolderClass) {
        this.viewMoreHolderClass = viewMoreHolderClass;
    }

    public Integer getActionStringResId() {
        return actionStringResId;
    }

    public NullSafeUtils.Action getActionRunner() {
        return actionRunner;
    }

    /**
     * Sets the label and the runner in one call; the int is autoboxed, so after this
     * getActionStringResId is no longer null.
     */
    public void setAction(int actionStringResId, NullSafeUtils.Action actionRunner) {
        this.actionStringResId = actionStringResId;
        this.actionRunner = actionRunner;
    }

    public int getCustomViewId() {
        return customViewId;
    }

    public void setCustomViewId(int customViewId) {
        this.customViewId = customViewId;
    }

    /**
     * Compares the title only; subtitle, items, view type and every other field are ignored. Two
     * payloads titled "Deals" with different items are equal, and so are two with null titles.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomePayload)) return false;
        HomePayload that = (HomePayload) o;
        return title != null ? title.equals(that.title) : that.title == null;
    }

    /**
     * Hashes the title alone to match equals; a null title hashes to 0.
     */
    @Override
    public int hashCode() {
        return title != null ? title.hashCode() : 0;
    }
}
