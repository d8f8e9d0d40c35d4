/*
 * Supplies the title, message, and both buttons' styles and labels that ConfirmDialogFragment
 * shows.
 */
package com.mitalin.happychat;

import com.mitalin.dialog.DialogButton;

public interface ConfirmDialogInfo {
    String getTitle();
    String getMessage();
    DialogButton.ButtonStyle getFirstButtonType();
    String getFirstButtonText();
    DialogButton.ButtonStyle getSecondButtonType();
    String getSecondButtonText();
}
