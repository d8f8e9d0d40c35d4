/*
 * Nests show and dismiss callbacks, each handed a DialogEvents instance.
 */
package com.mitalin.dialog;

public interface DialogEvents {

    public interface DismissListener {
        void onDismiss(DialogEvents dialogEvents);
    }

    public interface ShowListener {
        void onShow(DialogEvents dialogEvents);
    }
}
