package com.mitalin.model;

/**
 * A help option of an order: what it does and the text shown for it.
 */
public class HelpOtherPayload {

    private final String actionType;

    private final String actionText;

    public HelpOtherPayload(String actionType, String actionText) {
        this.actionType = actionType;
        this.actionText = actionText;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionText() {
        return actionText;
    }
}
