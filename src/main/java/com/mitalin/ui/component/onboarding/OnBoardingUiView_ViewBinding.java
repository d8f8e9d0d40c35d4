/*
 * Binds the pager, indicator, lets-go button and button group of OnBoardingUiView by id. It also
 * wires the lets-go, skip and next buttons to their click methods through debouncing listeners.
 * Skip and next are bound only for clicks and have no field on the target. The three clickable
 * views are held here so unbind can detach their listeners, and unbind nulls both the target's
 * fields and these held views.
 */
package com.mitalin.ui.component.onboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.viewpagerindicator.CirclePageIndicator;

public class OnBoardingUiView_ViewBinding implements Unbinder {
  private OnBoardingUiView target;

  private View viewLetsgoOnBoarding;

  private View viewSkipOnBoarding;

  private View viewNextOnBoarding;

  @UiThread public OnBoardingUiView_ViewBinding(final OnBoardingUiView target, View source) {
    this.target = target;

    View view;
    target.uiViewOnBoardingViewPager = Utils.findRequiredViewAsType(source, R.id.ui_view_on_boarding_view_pager, "field 'uiViewOnBoardingViewPager'", ViewPager.class);
    target.indicatorOnBoardingPage = Utils.findRequiredViewAsType(source, R.id.ui_view_on_boarding_indicator, "field 'indicatorOnBoardingPage'", CirclePageIndicator.class);
    // The lets-go button is both a field and a click target, so it is found untyped and then cast;
    // the message names both uses if the lookup fails.
    view = Utils.findRequiredView(source, R.id.ui_view_letsgo_on_boarding_button, "field 'btLetsgoOnBoarding' and method 'onBoardingOnClick'");
    target.btLetsgoOnBoarding = Utils.castView(view, R.id.ui_view_letsgo_on_boarding_button, "field 'btLetsgoOnBoarding'", AppCompatButton.class);
    viewLetsgoOnBoarding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoardingOnClick();
      }
    });
    target.groupButtonContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_button_container_group, "field 'groupButtonContainer'", Group.class);
    // Required even though no field holds it, so a missing skip button fails at construction.
    view = Utils.findRequiredView(source, R.id.ui_view_skip_on_boarding_button, "method 'skipOnBoardingOnClick'");
    viewSkipOnBoarding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipOnBoardingOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_next_on_boarding_button, "method 'nextOnBoardingOnClick'");
    viewNextOnBoarding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextOnBoardingOnClick();
      }
    });
  }

  @CallSuper @Override public void unbind() {
    OnBoardingUiView target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiViewOnBoardingViewPager = null;
    target.indicatorOnBoardingPage = null;
    target.btLetsgoOnBoarding = null;
    target.groupButtonContainer = null;

    // Listeners are removed through the held views, which stay reachable after the target's fields
    // are nulled.
    viewLetsgoOnBoarding.setOnClickListener(null);
    viewLetsgoOnBoarding = null;
    viewSkipOnBoarding.setOnClickListener(null);
    viewSkipOnBoarding = null;
    viewNextOnBoarding.setOnClickListener(null);
    viewNextOnBoarding = null;
  }
}
