/*
 * Receives navigation and notification events and forwards them to MainHomeBottomNavUiView. It
 * keeps its own unread notification count, which sets the badge. Deals and orders intents first
 * store one-shot values on the view (section, tab name, source) and then select a menu item. That
 * order matters, because selecting runs the view's navigation handler, which reads those values
 * and then clears them.
 */
package com.mitalin.ui.component.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.IntentOpenNewsfeedList;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.NotificationBadge;
import com.mitalin.ui.event.uistateevent.NotificationCenterAdded;
import com.mitalin.ui.event.uistateevent.NotificationCenterReaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenOrderList;
import com.mitalin.ui.event.userinteractionevent.MainHomeFragmentInteraction;

public class MainHomeBottomNavComponent extends BaseComponent<MainHomeBottomNavUiView> {

  @VisibleForTesting int unReadCount;

  public MainHomeBottomNavComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
    super(rootView, lifecycleOwner);
  }

  @Subscribe(MainHomeBottomNavComponent.class) public void intentOpenNewsfeedList(
      IntentOpenNewsfeedList event) {
    // Section and tab must be stored before the item is checked, because the check runs the deals
    // handler that reads them.
    getUiView().setDealsSection(event.getSection());
    getUiView().setTabName(event.getTabName());
    // Checks menu item index 2 and runs the selection handler for it.
    getUiView().setCheckedBottomNavigation(2);
  }

  @Subscribe(MainHomeBottomNavComponent.class) public void intentOpenOrderList(
      IntentOpenOrderList event) {
    // The source is read and then cleared by the orders handler, which runs inside the following
    // call.
    getUiView().setMyOrdersSource(event.getSource());
    getUiView().setCheckedBottomNavigation(1);
  }

  @Subscribe(MainHomeBottomNavComponent.class) public void onCheckedMenu(
      Loaded<Integer> event) {
    getUiView().setCheckedBottomNavigation(event.getData());
  }

  @Subscribe(MainHomeBottomNavComponent.class) public void subscribeMainHomeFragment(
      MainHomeFragmentInteraction event) {
    // Supplies the FragmentManager that the view needs to attach the navigation listener and
    // install the pager adapter.
    getUiView().setViewPager(event.getFragmentManager());
  }

  /**
   * Registered under UiStateEvent.class rather than this component's class, like the read handler
   * below.
   */
  @Subscribe(UiStateEvent.class) public void subscribeNotificationCenterAdded(NotificationCenterAdded event) {
    unReadCount = unReadCount + 1;
    getUiView().setUnReadCountNotif(unReadCount);
  }

  @Subscribe(UiStateEvent.class) public void subscribeNotificationCenterReaded(NotificationCenterReaded event) {
    // The count is not floored at zero. Any value of zero or below removes the badge.
    unReadCount = unReadCount - 1;
    getUiView().setUnReadCountNotif(unReadCount);
  }

  @Subscribe(MainHomeBottomNavComponent.class) public void subscribeUnreadLoaded(NotificationBadge event) {
    // Replaces the running count with the loaded total, so earlier increments and decrements are
    // discarded.
    unReadCount = event.getUnReadCount();
    getUiView().setUnReadCountNotif(unReadCount);
  }

  @NonNull @Override public MainHomeBottomNavUiView onCreateView(View rootView, EventObservable eventObservable) {
    return new MainHomeBottomNavUiView(rootView, eventObservable);
  }
}
