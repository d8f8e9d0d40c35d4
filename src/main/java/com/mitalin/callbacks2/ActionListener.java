/*
 * Callback pair for reacting to reset and refresh actions.
 */
package com.mitalin.callbacks2;

public interface ActionListener {

    void onReset();
    void onRefresh();

}
