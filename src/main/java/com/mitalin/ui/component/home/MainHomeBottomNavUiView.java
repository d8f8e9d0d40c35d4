/*
 * Drives a ViewPager from a BottomNavigationView. A menu selection fills one shared payload with
 * the page's fragment name and index (0 to 3), emits it as OnViewItem, and switches the page
 * without animation. Selection comes either from a user tap through the listener or from
 * setCheckedBottomNavigation, which calls the same handler directly. Deals section, tab name and
 * orders source are one-shot values: callers set them before selecting, and the handler consumes
 * and resets them. setViewPager must run first to store the FragmentManager, attach the listener
 * and install the adapter.
 */
package com.mitalin.ui.component.home;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.MainHomeBottomNavPayload;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.custom.bottomnotification.BottomMenuHelper;
import com.mitalin.ui.event.userinteractionevent.OnViewItem;
import com.mitalin.ui.module.home.HomeFragment;
import com.mitalin.ui.module.newsfeed.list.NewsfeedListFragment;
import com.mitalin.ui.module.notificationcenter.NotificationCenterFragment;
import com.mitalin.ui.module.orders.OrderListFragment;
import com.mitalin.ui.util.ViewPagerUtil;

import org.apache.commons.lang3.StringUtils;

public class MainHomeBottomNavUiView extends BaseUiView {

  @BindView(R.id.uiview_bottom_navigation) BottomNavigationView bottomNavigationView;
  @BindView(R.id.uiview_viewpager_fragment) ViewPager viewPager;

  @VisibleForTesting FragmentManager fragmentManager;
  String tabName;
  /**
   * A single instance is mutated and emitted again on every selection, so subscribers receive the
   * same object each time.
   */
  @VisibleForTesting MainHomeBottomNavPayload mainHomeBottomNavPayload = new MainHomeBottomNavPayload();
  @VisibleForTesting String dealsSection;
  private String myOrdersSource;

  /**
   * Kept in a field so that setCheckedBottomNavigation can call the same handler that user taps
   * trigger.
   */
  @VisibleForTesting public BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener =
      menuItem -> handleNavigationItem(menuItem);

  private MainHomeBottomNavViewPagerAdapter mainHomeBottomNavViewPagerAdapter;

  public MainHomeBottomNavUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  private boolean handleNavigationItem(MenuItem menuItem) {
    // Ids not listed here emit nothing and leave the page unchanged.
    switch (menuItem.getItemId()) {
      case R.id.home_bottom_navigation:
        mainHomeBottomNavPayload.setFragmentName(HomeFragment.class.getSimpleName());
        mainHomeBottomNavPayload.setPosition(0);
        eventObservable.emit(MainHomeBottomNavComponent.class, new OnViewItem<>(mainHomeBottomNavPayload));
        viewPager.setCurrentItem(0, false);
        break;

      case R.id.orders_bottom_navigation:
        mainHomeBottomNavPayload.setFragmentName(OrderListFragment.class.getSimpleName());
        mainHomeBottomNavPayload.setPosition(1);
        eventObservable.emit(MainHomeBottomNavComponent.class, new OnViewItem<>(mainHomeBottomNavPayload));
        // The source falls back to "navbar" when unset, and is then cleared. For example, a stored
        // "banner" is tracked once, and the next tap tracks "navbar".
        SegmentTracker.setSourceId(getMyOrdersSource());
        setMyOrdersSource("");
        viewPager.setCurrentItem(1, false);
        break;

      case R.id.deals_bottom_navigation:
        // Page 2 is looked up through the stored FragmentManager, which is null until setViewPager
        // runs.
        NewsfeedListFragment newsfeedListFragment =
            (NewsfeedListFragment) ViewPagerUtil.getFragment(viewPager, fragmentManager, 2);

        if (newsfeedListFragment != null) {
          if (dealsSection == null) {
            dealsSection = "navbar";
          }

          newsfeedListFragment.setSection(dealsSection);
          newsfeedListFragment.openSelectedTab(tabName);
          // tabName starts null, so a first deals selection without setTabName opens a null tab.
          // After each use it resets to "All Deals".
          tabName = "All Deals";
        }
        // Cleared even when the fragment was not found, so a pending section is dropped rather
        // than kept for later.
        dealsSection = null;

        mainHomeBottomNavPayload.setFragmentName(NewsfeedListFragment.class.getSimpleName());
        mainHomeBottomNavPayload.setPosition(2);
        eventObservable.emit(MainHomeBottomNavComponent.class, new OnViewItem<>(mainHomeBottomNavPayload));
        viewPager.setCurrentItem(2, false);
        break;

      case R.id.notification_bottom_navigation:
        mainHomeBottomNavPayload.setFragmentName(NotificationCenterFragment.class.getSimpleName());
        mainHomeBottomNavPayload.setPosition(3);
        eventObservable.emit(MainHomeBottomNavComponent.class, new OnViewItem<>(mainHomeBottomNavPayload));
        viewPager.setCurrentItem(3, false);
        break;
    }

    // Returning true for every id tells BottomNavigationView to show the item as selected.
    return true;
  }

  private MainHomeBottomNavViewPagerAdapter createAdapter(FragmentManager fragmentManager) {
    return new MainHomeBottomNavViewPagerAdapter(fragmentManager);
  }

  @VisibleForTesting public MainHomeBottomNavViewPagerAdapter getAdapter(FragmentManager fragmentManager) {
    // The adapter is created once, with the first FragmentManager, and later calls reuse it.
    if (mainHomeBottomNavViewPagerAdapter == null) {
      mainHomeBottomNavViewPagerAdapter = createAdapter(fragmentManager);
    }
    viewPager.setAdapter(mainHomeBottomNavViewPagerAdapter);
    // With pages 0 to 3 in use, a limit of 3 keeps every page retained instead of destroyed when
    // off screen.
    viewPager.setOffscreenPageLimit(3);
    return mainHomeBottomNavViewPagerAdapter;
  }

  public String getMyOrdersSource() {
    // Both null and "" count as unset.
    if (StringUtils.isEmpty(myOrdersSource)) {
      return "navbar";
    }
    return myOrdersSource;
  }

  @VisibleForTesting public void setBottomNavigationView() {
    bottomNavigationView.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
  }

  public void setCheckedBottomNavigation(Integer position) {
    MenuItem menuItem = bottomNavigationView.getMenu().getItem(position);
    menuItem.setChecked(true);
    // Runs the handler explicitly after checking the item, so programmatic selection also emits
    // and switches pages.
    navigationItemSelectedListener.onNavigationItemSelected(menuItem);
  }

  public void setDealsSection(String dealsSection) {
    this.dealsSection = dealsSection;
  }

  public void setMyOrdersSource(String myOrdersSource) {
    this.myOrdersSource = myOrdersSource;
  }

  public void setTabName(String tabName) {
    this.tabName = tabName;
  }

  public void setUnReadCountNotif(int total) {
    // Example: 0 or -1 removes the badge, while 5 shows "5".
    if (total <= 0) {
      BottomMenuHelper.removeBadge(bottomNavigationView, R.id.notification_bottom_navigation);
    } else {
      BottomMenuHelper.showBadge(getContext(), bottomNavigationView, R.id.notification_bottom_navigation,
          String.valueOf(total));
    }
  }

  public void setViewPager(FragmentManager fragmentManager) {
    // Stored first because the deals handler and getAdapter both rely on it.
    this.fragmentManager = fragmentManager;
    setBottomNavigationView();
    getAdapter(fragmentManager);
  }

  @Override public void unbind() {
    super.unbind();
    // Drops the FragmentManager reference after the base unbind.
    fragmentManager = null;
  }
}
