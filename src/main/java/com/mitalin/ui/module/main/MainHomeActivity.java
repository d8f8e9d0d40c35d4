/*
 * Hosts the main screen's ViewPager and ties it to the bottom navigation component through the
 * event bus. Tab choices arrive as OnViewItem events and set isOpenTab and position, which drive
 * the pager's top margin and what back does. Both values go into saved state and come back through
 * the extras binding, so onDidCreate can reapply the last tab. On creation it hands the fragment
 * manager to the bottom nav and picks a starting tab from the restored tab or the openFragment
 * extra. It also asks the view model for the unread notification count, and asks again on every
 * NotificationCenterReaded event.
 */
package com.mitalin.ui.module.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.MainHomeBottomNavPayload;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.home.MainHomeBottomNavComponent;
import com.mitalin.ui.event.uistateevent.DeeplinkLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.NotificationCenterReaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.MainHomeFragmentInteraction;
import com.mitalin.ui.event.userinteractionevent.OnViewItem;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.home.HomeFragment;
import com.mitalin.ui.module.orders.OrderListFragment;
import com.mitalin.ui.util.ViewPagerUtil;
import com.mitalin.ui.viewmodel.AddressViewModel;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util.binder.ViewModelBinder;

import org.apache.commons.lang3.StringUtils;

public class MainHomeActivity extends BaseActivity {
  @BindView(R.id.uiview_viewpager_fragment)
  ViewPager viewPager;

  MainHomeViewModel mainHomeViewModel;
  @BindString(R.string.current_location)
  String currentLocationString;

  /**
   * Filled from the "openFragment" intent extra by the extras binding; only OrderListFragment's
   * simple name changes the starting tab.
   */
  String openFragment;

  /**
   * Simple class name of the visible tab. It starts as an empty string so the isEmpty and equals
   * calls below can run before any tab is picked.
   */
  String isOpenTab = "";

  /**
   * Pager index of the selected tab, saved and restored along with isOpenTab.
   */
  Integer position = 0;

  /**
   * Resolved lazily, so the AddressViewModel is only looked up on the first getValue call.
   */
  @VisibleForTesting
  NullSafeUtils.LazyValue<AddressViewModel> addressViewModel =
      ViewModelBinder.bindActivity(this, AddressViewModel.class);


  @Override protected int getLayoutResId() {
    return R.layout.activity_main_home;
  }

  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();
    // Registers the bottom nav component with its view so that events emitted to
    // MainHomeBottomNavComponent.class reach it.
    ComponentProviders.of(this)
        .add(MainHomeBottomNavComponent.class,
            findViewById(R.id.component_bottom_nav_main_home));
  }

  @Override protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    mainHomeViewModel = wrapper.getViewModelProvider().get(MainHomeViewModel.class);
  }

  @Subscribe(MainHomeBottomNavComponent.class) public void intentOpenHomeTab(
      OnViewItem<MainHomeBottomNavPayload> event) {
    this.isOpenTab = event.getItem().getFragmentName();
    this.position = event.getItem().getPosition();

    setPageTopMargin(isOpenTab);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for request code 36 refreshes the current location; every other
    // result stops at the base class.
    if (requestCode == 36
        && resultCode == RESULT_OK) {
      addressViewModel.getValue().getCurrentLocationIfNeeded(wrapper.getEventObservable(),
          currentLocationString);
    }
  }

  @Override public void onBackPressed() {
    // Back leaves the activity only from the home tab; from any other tab it emits Loaded with 0
    // to the bottom nav instead.
    if (isOpenTab.equals(HomeFragment.class.getSimpleName())) {
      super.onBackPressed();
    } else {
      getEventObservable().emit(MainHomeBottomNavComponent.class, new Loaded<>(0));
    }
  }

  @Subscribe(UiStateEvent.class) public void onDeeplinkLoaded(DeeplinkLoaded event) {
    // A deeplink goes on only while the home tab is open: the fragment at pager index 0 is cast to
    // HomeFragment and gets the event on its own observable. Otherwise the bottom nav gets Loaded
    // with 0, and the deeplink event is not re-sent.
    if (isOpenTab.equals(HomeFragment.class.getSimpleName())) {
      HomeFragment homeFragment =
          (HomeFragment) ViewPagerUtil.getFragment(viewPager, getSupportFragmentManager(), 0);

      homeFragment.getEventObservable().emit(UiStateEvent.class, event);
    } else {
      getEventObservable().emit(MainHomeBottomNavComponent.class, new Loaded<>(0));
    }
  }

  @Override public void onDidCreate() {
    super.onDidCreate();
    // Passing 0 for both animations turns off the enter and exit transition.
    overridePendingTransition(0, 0);
    // The bottom nav gets the fragment manager before any tab is chosen below.
    getEventObservable().emit(MainHomeBottomNavComponent.class,
        new MainHomeFragmentInteraction(getSupportFragmentManager()));

    // A non-empty isOpenTab comes from restored state or an earlier tab choice, so only the margin
    // is reapplied. For example, a restored "OrderListFragment" gives a top margin of the status
    // bar height.
    if (!isOpenTab.isEmpty()) {
      setPageTopMargin(isOpenTab);
    } else {
      // isNotEmpty also covers a missing extra, where openFragment is null.
      if (StringUtils.isNotEmpty(openFragment)
          && openFragment.equals(OrderListFragment.class.getSimpleName())) {
        getEventObservable().emit(MainHomeBottomNavComponent.class, new Loaded<>(1));
      } else {
        // With no restored tab and no orders request, home is the default and its margin is zero.
        isOpenTab = HomeFragment.class.getSimpleName();

        setPageTopMargin(HomeFragment.class.getSimpleName());
      }
    }

    mainHomeViewModel.loadUnReadCountNotificationCenter(getEventObservable());
  }

  @Override public void onDidSaveInstanceState(Bundle savedInstanceState) {
    super.onDidSaveInstanceState(savedInstanceState);

    // These keys must match the ones the extras binding reads back.
    savedInstanceState.putString("isOpenTab", isOpenTab);
    savedInstanceState.putInt("position", position);
  }

  // The home tab is laid out under the status bar; every other tab starts below it.
  @VisibleForTesting public void setPageTopMargin(String fragmentName) {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();

    if (fragmentName.equals(HomeFragment.class.getSimpleName())) {
      params.setMargins(0, 0, 0, 0);
    } else {
      params.setMargins(0, getStatusBarHeight(), 0, 0);
    }

    viewPager.setLayoutParams(params);
  }

  @Subscribe(UiStateEvent.class) public void subscribeNotificationReaded(
      NotificationCenterReaded event) {
    mainHomeViewModel.loadUnReadCountNotificationCenter(getEventObservable());
  }

  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // For request 27, an empty grantResults array returns without tracking. Otherwise the first
    // result is reported as an opt-in of true when granted and false when denied.
    if (requestCode == 27) {
      if (grantResults.length == 0) {
        return;
      } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        SegmentTracker.trackOptIn(Boolean.TRUE);
      } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
        SegmentTracker.trackOptIn(Boolean.FALSE);
      }
    }
  }
}
