/*
 * Turns taps on the main drawer menu into navigation events. The binding class wires the
 * refer-friend row and the help-and-contact-us row to the two click methods. Each method emits a
 * new event object, tagged with DrawerMainMenuComponent.class, on the EventObservable passed in at
 * construction.
 */
package com.mitalin.ui.component.drawer.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenReferFriends;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.ui.event.userinteractionevent.IntentOpenHelpAndContactUs;

public class DrawerMainMenuUiView extends BaseUiView {

    /**
     * Set by the binding constructor and set back to null by unbind, so it holds a view only
     * between the two calls.
     */
    @BindView(R.id.component_drawer_main_menu)
    LinearLayout drawerMainMenu;

    public DrawerMainMenuUiView(@NonNull View inflatedView, @NonNull EventObservable eventObservable) {
        super(inflatedView, eventObservable);
    }

    @OnClick(R.id.ui_view_drawer_main_menu_refer_friend)
    public void OnClickReferFriends() {
        eventObservable.emit(DrawerMainMenuComponent.class, new IntentOpenReferFriends());
    }

    @OnClick(R.id.ui_view_drawer_main_menu_help_and_contact_us)
    public void onClickHelpAndContactUs() {
        eventObservable.emit(DrawerMainMenuComponent.class, new IntentOpenHelpAndContactUs());
    }

    public void setChatBadge(@NonNull ChatBadge chatBadge) {
    }
}
