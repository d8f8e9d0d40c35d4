package com.mitalin.happychat;

import com.mitalin.dialog.DialogButton;

/**
 * The texts and button styles of the dialog that asks where an image comes from (camera or
 * gallery); the application provides them through ChatHelper.setChatManager.
 */
public interface ConfirmDialogInfo {
    String getTitle();

    String getMessage();

    String getFirstButtonText();

    DialogButton.ButtonStyle getFirstButtonType();

    String getSecondButtonText();

    DialogButton.ButtonStyle getSecondButtonType();
}
