/*
 * Binds the tab layout and pager views of ReorderQuicklyActivity into its fields, looked up from
 * the window's decor view unless another root view is given. The lookup throws if either view is
 * missing. unbind clears both fields and the held activity, so using the binding again after
 * unbind fails.
 */
package com.mitalin.ui.module.reorderquickly;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.instabug.all.R;

public class ReorderQuicklyActivity_ViewBinding implements Unbinder {
  private ReorderQuicklyActivity target;

  @UiThread
  public ReorderQuicklyActivity_ViewBinding(ReorderQuicklyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReorderQuicklyActivity_ViewBinding(ReorderQuicklyActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.mitalin.android.R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReorderQuicklyActivity target = this.target;
    // A second unbind throws here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
