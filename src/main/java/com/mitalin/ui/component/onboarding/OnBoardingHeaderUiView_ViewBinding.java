/*
 * Binds the language switch text view of OnBoardingHeaderUiView and routes its clicks to
 * onClickSubMenuLanguageSwitch through a debouncing listener, then undoes both on unbind. The same
 * view is also held here, so unbind can detach the listener after the target's field has been
 * cleared.
 */
package com.mitalin.ui.component.onboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class OnBoardingHeaderUiView_ViewBinding implements Unbinder {
  private OnBoardingHeaderUiView target;

  private View viewSubMenuLanguageSwitch;

  @UiThread public OnBoardingHeaderUiView_ViewBinding(final OnBoardingHeaderUiView target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ui_view_sub_menu_language_switch_textview, "field 'tvSubMenuLanguageSwitch' and method 'onClickSubMenuLanguageSwitch'");
    // The view is looked up once without a type and then cast, because it serves both the field
    // and the click binding; a wrong type fails here and the message names the field.
    target.tvSubMenuLanguageSwitch = Utils.castView(view, R.id.ui_view_sub_menu_language_switch_textview, "field 'tvSubMenuLanguageSwitch'", AppCompatTextView.class);
    viewSubMenuLanguageSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubMenuLanguageSwitch();
      }
    });
  }

  @CallSuper @Override public void unbind() {
    OnBoardingHeaderUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubMenuLanguageSwitch = null;

    viewSubMenuLanguageSwitch.setOnClickListener(null);
    viewSubMenuLanguageSwitch = null;
  }
}
