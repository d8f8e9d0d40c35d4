package com.mitalin.ui.component.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mitalin.ui.module.home.HomeFragment;
import com.mitalin.ui.module.newsfeed.list.NewsfeedListFragmentRouter;
import com.mitalin.ui.module.notificationcenter.NotificationCenterFragment;
import com.mitalin.ui.module.orders.OrderListFragment;

/**
 * The four tabs of the main screen, in menu order: home 0, orders 1, deals 2, notifications 3.
 * A FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which is how
 * ViewPagerUtil finds them again.
 */
public class MainHomeBottomNavViewPagerAdapter extends FragmentPagerAdapter {

  public MainHomeBottomNavViewPagerAdapter(@NonNull FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  @NonNull @Override public Fragment getItem(int position) {
    switch (position) {
      case 1:
        return new OrderListFragment();
      case 2:
        return NewsfeedListFragmentRouter.newInstance().create();
      case 3:
        return new NotificationCenterFragment();
      default:
        return new HomeFragment();
    }
  }

  @Override public int getCount() {
    return 4;
  }
}
