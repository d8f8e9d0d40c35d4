package com.mitalin.model.payload;

/**
 * How the replacement contact dialog opens: whether chat is on and the option chosen first.
 */
public class ReplacementContactDialogPayload {

    private boolean chatEnabled;

    private int setDefaultOption;

    public ReplacementContactDialogPayload(boolean chatEnabled, int setDefaultOption) {
        this.chatEnabled = chatEnabled;
        this.setDefaultOption = setDefaultOption;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public int getSetDefaultOption() {
        return setDefaultOption;
    }
}
