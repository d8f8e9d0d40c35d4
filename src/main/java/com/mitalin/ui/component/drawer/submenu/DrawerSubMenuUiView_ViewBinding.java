/*
 * Attaches DrawerSubMenuUiView to its layout. For each of the four TextView fields, the
 * constructor finds the view by id, casts it, stores it on the target and sets a debouncing click
 * listener that calls the matching handler. It then also wires the plain language row to
 * onClickLanguage. All five clickable views are kept in fields so that unbind can detach their
 * listeners, and unbind also clears the target's fields.
 */
package com.mitalin.ui.component.drawer.submenu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class DrawerSubMenuUiView_ViewBinding implements Unbinder {
  private DrawerSubMenuUiView target;

  private View view7f0a09e3;

  private View view7f0a09e5;

  private View view7f0a09e6;

  private View view7f0a09e2;

  private View view7f0a09e1;

  @UiThread
  public DrawerSubMenuUiView_ViewBinding(DrawerSubMenuUiView target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.ui_view_drawer_sub_menu_policy, "field 'subMenuPolicyTextView' and method 'onClickPolicy'");
    // castView fails with an exception naming the field if the found view is not a TextView.
    target.subMenuPolicyTextView = Utils.castView(view, R.id.ui_view_drawer_sub_menu_policy, "field 'subMenuPolicyTextView'", TextView.class);
    view7f0a09e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_drawer_sub_menu_terms, "field 'subMenuTermsTextView' and method 'onClickTerms'");
    target.subMenuTermsTextView = Utils.castView(view, R.id.ui_view_drawer_sub_menu_terms, "field 'subMenuTermsTextView'", TextView.class);
    view7f0a09e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_drawer_sub_menu_version, "field 'subMenuVersionTextView' and method 'onClickVersion'");
    target.subMenuVersionTextView = Utils.castView(view, R.id.ui_view_drawer_sub_menu_version, "field 'subMenuVersionTextView'", TextView.class);
    view7f0a09e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_drawer_sub_menu_language_switch, "field 'subMenuLanguageSwitch' and method 'onClickLanguage'");
    target.subMenuLanguageSwitch = Utils.castView(view, R.id.ui_view_drawer_sub_menu_language_switch, "field 'subMenuLanguageSwitch'", TextView.class);
    view7f0a09e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLanguage();
      }
    });
    // This row has no field on the target, only a listener, so unbind detaches its listener but
    // has nothing to null on the view.
    view = Utils.findRequiredView(source, R.id.ui_view_drawer_sub_menu_language, "method 'onClickLanguage'");
    view7f0a09e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLanguage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerSubMenuUiView target = this.target;
    // A second call ends here with IllegalStateException, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subMenuPolicyTextView = null;
    target.subMenuTermsTextView = null;
    target.subMenuVersionTextView = null;
    target.subMenuLanguageSwitch = null;

    // Removing each listener stops the retained views from calling back into a view that is no
    // longer bound.
    view7f0a09e3.setOnClickListener(null);
    view7f0a09e3 = null;
    view7f0a09e5.setOnClickListener(null);
    view7f0a09e5 = null;
    view7f0a09e6.setOnClickListener(null);
    view7f0a09e6 = null;
    view7f0a09e2.setOnClickListener(null);
    view7f0a09e2 = null;
    view7f0a09e1.setOnClickListener(null);
    view7f0a09e1 = null;
  }
}
