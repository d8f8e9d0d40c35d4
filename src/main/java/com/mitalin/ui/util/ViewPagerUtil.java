/*
 * Finds the fragment a ViewPager shows at a position by building its tag from the pager's view id
 * and that position, then asking the FragmentManager.
 */
package com.mitalin.ui.util;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerUtil {

  private ViewPagerUtil() {
  }

  // Looks the fragment up by the "android:switcher:<pager id>:<position>" tag
  @SuppressWarnings("TypeParameterUnusedInFormals")
  @Nullable
  public static <T extends Fragment> T getFragment(ViewPager viewPager, FragmentManager fragmentManager, int itemPosition) {
    int viewPagerId = viewPager.getId();
    // The cast is unchecked, so a wrong T only fails with ClassCastException at the caller. A
    // position with no tagged fragment returns null.
    return (T) fragmentManager.findFragmentByTag("android:switcher:" + viewPagerId + ":" + itemPosition);
  }
}
