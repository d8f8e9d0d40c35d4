/*
 * Connects the main drawer menu to its ui view. The component builds a DrawerMainMenuUiView over
 * the inflated layout and handles the ChatBadge subscription marked with UiStateEvent. Each
 * ChatBadge that subscription delivers is passed straight on to the view's setChatBadge.
 */
package com.mitalin.ui.component.drawer.main;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

public class DrawerMainMenuComponent extends BaseComponent<DrawerMainMenuUiView> {

    public DrawerMainMenuComponent(@NonNull View inflatedView, @NonNull LifecycleOwner lifecycleOwner) {
        super(inflatedView, lifecycleOwner);
    }

    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void subscribeChatBadgeEvent(ChatBadge chatBadge) {
        getUiView().setChatBadge(chatBadge);
    }

    @NonNull
    @Override
    public DrawerMainMenuUiView onCreateView(View inflatedView, EventObservable eventObservable) {
        return new DrawerMainMenuUiView(inflatedView, eventObservable);
    }
}
