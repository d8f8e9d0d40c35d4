/*
 * Looks up the bottom navigation view and the view pager by id in the source view and assigns them
 * to the target's fields, failing through Utils.findRequiredViewAsType when a view is absent or of
 * the wrong type. unbind clears both fields and this binding's target, so a second call throws
 * IllegalStateException.
 */
package com.mitalin.ui.component.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mitalin.android.R;

public class MainHomeBottomNavUiView_ViewBinding implements Unbinder {
  private MainHomeBottomNavUiView target;

  @UiThread public MainHomeBottomNavUiView_ViewBinding(MainHomeBottomNavUiView target, View source) {
    this.target = target;

    target.bottomNavigationView =
        Utils.findRequiredViewAsType(source, R.id.uiview_bottom_navigation, "field 'bottomNavigationView'",
            BottomNavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.uiview_viewpager_fragment, "field 'viewPager'",
        ViewPager.class);
  }

  @Override @CallSuper public void unbind() {
    MainHomeBottomNavUiView target = this.target;
    // A null target means unbind already ran.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.bottomNavigationView = null;
    target.viewPager = null;
  }
}
