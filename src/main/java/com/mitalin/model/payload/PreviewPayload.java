/*
 * Mutable header settings for a preview section, built by one of three constructors (empty, title
 * only, or title with event tag) and completed through setters. The action text and the action
 * callback are separate fields, so either can be set without the other. compatPadding defaults to
 * 0, and eventTag is null unless the two-argument constructor or setEventTag supplies it.
 */
package com.mitalin.model.payload;

import com.mitalin.ui.module.WrapperPicasso.WrapperRequestCreator;
import com.mitalin.util.NullSafeUtils;

/**
 * A preview section: its header (title, subtitle, left icon), the "see all" action and its
 * padding, and the event tag of its items.
 */
public class PreviewPayload {

    private String title;

    private String subtitle;

    /**
     * Holds the request creator itself, not a loaded image; nothing in this class runs it.
     */
    private WrapperRequestCreator leftIconRequestCreator;

    private String actionText;

    /**
     * An Action callback that is only stored and returned here; nothing in this class invokes it.
     */
    private NullSafeUtils.Action actionFactory;

    private int compatPadding;

    /**
     * Holds a Class used as a tag, not an instance; it stays null with the empty or title-only
     * constructor.
     */
    private Class eventTag;

    public PreviewPayload() {
    }

    public PreviewPayload(String title) {
        this.title = title;
    }

    public PreviewPayload(String title, Class eventTag) {
        this.title = title;
        this.eventTag = eventTag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public WrapperRequestCreator getLeftIconRequestCreator() {
        return leftIconRequestCreator;
    }

    public void setLeftIconRequestCreator(WrapperRequestCreator leftIconRequestCreator) {
        this.leftIconRequestCreator = leftIconRequestCreator;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public NullSafeUtils.Action getActionFactory() {
        return actionFactory;
    }

    public void setActionFactory(NullSafeUtils.Action actionFactory) {
        this.actionFactory = actionFactory;
    }

    public int getCompatPadding() {
        return compatPadding;
    }

    public void setCompatPadding(int compatPadding) {
        this.compatPadding = compatPadding;
    }

    public Class getEventTag() {
        return eventTag;
    }

    public void setEventTag(Class eventTag) {
        this.eventTag = eventTag;
    }
}
