/*
 * Holds one dialog button's style, label text and click listener, filled in through setters after
 * a no-argument construction, as DialogBuilder.addButton does. Setters reject null and getters
 * throw while a field is still null, so reading any part before all three are set fails.
 */
package com.mitalin.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public class DialogButton {
    public ButtonStyle type;
    public String text;
    public ButtonListener listener;

    /**
     * Throws an uninitialized-property exception naming "type" when unset; the throw null after it
     * is never reached and only ends the method for Java's flow rules.
     */
    public ButtonStyle getType() {
        ButtonStyle buttonStyle = this.type;
        if (buttonStyle != null) {
            return buttonStyle;
        }
        Intrinsics.throwUninitializedPropertyAccessException("type");
        throw null;
    }

    public String getText() {
        String str = this.text;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("text");
        throw null;
    }

    public ButtonListener getListener() {
        ButtonListener buttonListener = this.listener;
        if (buttonListener != null) {
            return buttonListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        throw null;
    }

    public void setType(ButtonStyle buttonStyle) {
        Intrinsics.checkParameterIsNotNull(buttonStyle, "<set-?>");
        this.type = buttonStyle;
    }

    public void setText(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.text = str;
    }

    public void setListener(ButtonListener buttonListener) {
        Intrinsics.checkParameterIsNotNull(buttonListener, "<set-?>");
        this.listener = buttonListener;
    }

    /**
     * Supplies a background drawable and an int label resource id for a button.
     */
    public interface ButtonStyle {
        Drawable getBackground();

        int getLabelResId();
    }

    /**
     * Receives the clicked view, this button and a DialogEvents handle.
     */
    public interface ButtonListener {
        void onClick(View view, DialogButton dialogButton, DialogEvents dialogEvents);
    }
}
