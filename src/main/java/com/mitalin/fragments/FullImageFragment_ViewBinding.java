/*
 * Binds the pager and page indicator of FullImageFragment. Two R classes supply the ids, and each
 * lookup fails at bind time if its id is missing. unbind clears both fields and throws if it is
 * called twice.
 */
package com.mitalin.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.instabug.all.R;
import com.viewpagerindicator.CirclePageIndicator;

public class FullImageFragment_ViewBinding implements Unbinder {
  private FullImageFragment target;

  @UiThread
  public FullImageFragment_ViewBinding(FullImageFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, com.mitalin.android.R.id.indicator, "field 'mViewPagerIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullImageFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mViewPagerIndicator = null;
  }
}
