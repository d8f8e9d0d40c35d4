/*
 * Attaches DrawerMainMenuUiView to its layout. The constructor finds the menu container and the
 * two clickable rows, and keeps the rows in fields. It gives each row a debouncing click listener
 * that calls the matching method on the view. unbind undoes all of this and may be called only
 * once.
 */
package com.mitalin.ui.component.drawer.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class DrawerMainMenuUiView_ViewBinding implements Unbinder {
  private DrawerMainMenuUiView target;

  private View view7f0a09e0;

  private View view7f0a09df;

  @UiThread
  public DrawerMainMenuUiView_ViewBinding(DrawerMainMenuUiView target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the layout lacks this id or the view is not a
    // LinearLayout.
    target.drawerMainMenu = Utils.findRequiredViewAsType(source, R.id.component_drawer_main_menu, "field 'drawerMainMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ui_view_drawer_main_menu_refer_friend, "method 'OnClickReferFriends'");
    view7f0a09e0 = view;
    // Debouncing drops extra clicks that arrive before the first one is handled, so a fast double
    // tap emits one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickReferFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_drawer_main_menu_help_and_contact_us, "method 'onClickHelpAndContactUs'");
    view7f0a09df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelpAndContactUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerMainMenuUiView target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerMainMenu = null;

    view7f0a09e0.setOnClickListener(null);
    view7f0a09e0 = null;
    view7f0a09df.setOnClickListener(null);
    view7f0a09df = null;
  }
}
