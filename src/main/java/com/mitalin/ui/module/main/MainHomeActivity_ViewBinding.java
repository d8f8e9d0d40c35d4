/*
 * Binds MainHomeActivity's viewPager and current-location string from a root view, and drops the
 * view reference on unbind.
 */
package com.mitalin.ui.module.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class MainHomeActivity_ViewBinding implements Unbinder {
  private MainHomeActivity target;

  @UiThread public MainHomeActivity_ViewBinding(MainHomeActivity target) {
    // With no view given, lookups search the window's decor view, which holds the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public MainHomeActivity_ViewBinding(MainHomeActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType fails if the id is absent or is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.uiview_viewpager_fragment, "field 'viewPager'",
        ViewPager.class);
    target.currentLocationString = source.getContext().getResources().getString(R.string.current_location);
  }

  @Override
  @CallSuper public void unbind() {
    MainHomeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view reference is dropped; currentLocationString keeps its value.
    target.viewPager = null;
  }
}
