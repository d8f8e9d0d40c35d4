/*
 * Collects a dialog's title, message, buttons and dismiss listeners in mutable fields and lists,
 * then hands the builder itself to a new BuiltDialog through build(). The constructor rejects a
 * null context and creates empty lists, so the list getters never return null. Buttons go through
 * addButton, which wraps its arguments in a DialogButton and routes it to addButtonEntry, while
 * dismiss listeners are de-duplicated on the way in.
 */
package com.mitalin.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.mitalin.dialog.DialogButton.ButtonListener;
import com.mitalin.dialog.DialogButton.ButtonStyle;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class DialogBuilder {
    private View customView;
    private List<DialogButton> buttons;
    private final Context context;
    private List<DialogEvents.DismissListener> dismissListeners;
    private Drawable icon;
    private String message;
    private List<DialogEvents.ShowListener> showListeners;
    private String title;
    private boolean cancelable = true;

    public DialogBuilder(Context context) {
        // Fails with an exception naming "context" when null, before any field is assigned.
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // All three lists start empty, so code reading them before anything is added gets an empty
        // list, not null.
        this.showListeners = new ArrayList();
        this.dismissListeners = new ArrayList();
        this.buttons = new ArrayList();
    }

    public final Context getContext() {
        return this.context;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    public View getCustomView() {
        return this.customView;
    }

    public List<DialogEvents.ShowListener> getShowListeners() {
        return this.showListeners;
    }

    public List<DialogEvents.DismissListener> getDismissListeners() {
        return this.dismissListeners;
    }

    /**
     * Returns the builder's own list rather than a copy, which is how addButtonEntry appends to
     * it.
     */
    public List<DialogButton> getButtons() {
        return this.buttons;
    }

    public String getTitle() {
        return this.title;
    }

    public String getMessage() {
        return this.message;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    /**
     * All three arguments are checked before the button is created, so a call that fails on null
     * leaves the button list unchanged.
     */
    public void addButton(ButtonStyle type, String text, ButtonListener listener) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        DialogButton button = new DialogButton();
        button.setType(type);
        button.setText(text);
        button.setListener(listener);
        addButtonEntry(button);
    }

    /**
     * Appends with no duplicate check, so adding the same button twice lists it twice, kept in
     * insertion order.
     */
    public void addButtonEntry(DialogButton button) {
        Intrinsics.checkParameterIsNotNull(button, "button");
        getButtons().add(button);
    }

    /**
     * The contains check uses equals, so registering an equal listener a second time is ignored
     * and each listener appears once.
     */
    public void addDismissListener(DialogEvents.DismissListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        if (getDismissListeners().contains(listener)) {
            return;
        }
        getDismissListeners().add(listener);
    }

    /**
     * Each call makes a new BuiltDialog from this same builder instance.
     */
    public BuiltDialog build() {
        return new BuiltDialog(this);
    }
}
