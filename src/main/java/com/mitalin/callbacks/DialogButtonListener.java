/*
 * Four callbacks that implementers must all supply; three receive the MaterialDialog, while
 * onCancel receives nothing.
 */
package com.mitalin.callbacks;

import com.afollestad.materialdialogs.MaterialDialog;

public interface DialogButtonListener {
    void onPositive(MaterialDialog dialog);

    void onNegative(MaterialDialog dialog);

    void onCancel();

    void onNeutral(MaterialDialog dialog);
}
