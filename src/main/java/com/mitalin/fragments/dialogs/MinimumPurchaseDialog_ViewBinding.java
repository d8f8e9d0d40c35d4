/*
 * Connects MinimumPurchaseDialog to its inflated layout. The constructor finds each required view
 * by id, casts it and stores it in the dialog's fields. It also wires the continue and close
 * buttons to the dialog's handler methods and copies two string resources into it. unbind reverses
 * the view and listener wiring and may be called only once.
 */
package com.mitalin.fragments.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class MinimumPurchaseDialog_ViewBinding implements Unbinder {
  private MinimumPurchaseDialog target;

  private View continueShopView;

  private View closeView;

  @UiThread
  public MinimumPurchaseDialog_ViewBinding(final MinimumPurchaseDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has the wrong type, so
    // the layout must contain all of these.
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.appboy.R.id.text2, "field 'mText2'", TextView.class);
    target.mLine2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'mLine2'", LinearLayout.class);
    target.mLine1 = Utils.findRequiredViewAsType(source, com.appboy.R.id.line1, "field 'mLine1'", LinearLayout.class);
    // One lookup serves both the button field and its click handler. The view is kept so unbind
    // can detach the listener later.
    view = Utils.findRequiredView(source, R.id.continue_shop, "field 'mBtnContinue' and method 'doContinueShop'");
    target.mBtnContinue = Utils.castView(view, R.id.continue_shop, "field 'mBtnContinue'", Button.class);
    continueShopView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doContinueShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });

    // The strings are read once, at bind time, from the resources of the layout's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.minimumBasketDescription = res.getString(R.string.minimum_basket_description);
    target.minimumBasketRule1 = res.getString(R.string.minimum_basket_rule_1);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinimumPurchaseDialog target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescription = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mLine2 = null;
    target.mLine1 = null;
    target.mBtnContinue = null;

    // Removing the listeners drops the references to the dialog that the views were holding.
    continueShopView.setOnClickListener(null);
    continueShopView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
