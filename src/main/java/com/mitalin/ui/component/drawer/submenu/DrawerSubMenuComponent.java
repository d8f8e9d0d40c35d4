/*
 * Shows the app's version in the drawer sub menu. Once the component is created, it asks its
 * DrawerSubMenuUiView to fill the version label. If the package lookup fails, the error is only
 * logged at debug level and the label keeps its layout text.
 */
package com.mitalin.ui.component.drawer.submenu;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.util2.TagLogger;

public class DrawerSubMenuComponent extends BaseComponent<DrawerSubMenuUiView> {

    public DrawerSubMenuComponent(@NonNull View inflatedView, @NonNull LifecycleOwner lifecycleOwner) {
        super(inflatedView, lifecycleOwner);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // setVersion reads this app's package info, which throws NameNotFoundException when
            // the package cannot be found.
            getUiView().setVersion();
        } catch (PackageManager.NameNotFoundException e) {
            TagLogger.logDebug(e.getMessage());
        }
    }

    @NonNull
    @Override
    public DrawerSubMenuUiView onCreateView(View inflatedView, EventObservable eventObservable) {
        return new DrawerSubMenuUiView(inflatedView, eventObservable);
    }
}
