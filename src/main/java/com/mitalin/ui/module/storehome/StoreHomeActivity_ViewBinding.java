/*
 * Finds six views in the activity's layout and stores them in its fields; unbind clears them
 * again. The one-argument constructor searches the window's decor view. ButterKnife's
 * findRequiredView and findRequiredViewAsType fail when an id is missing or has another type,
 * naming the field in the message. unbind works once: it nulls target first, so a second call
 * throws.
 */
package com.mitalin.ui.module.storehome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.mitalin.android.R;

public class StoreHomeActivity_ViewBinding implements Unbinder {
  private StoreHomeActivity target;

  @UiThread
  public StoreHomeActivity_ViewBinding(StoreHomeActivity target) {
    // The decor view spans the whole window, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreHomeActivity_ViewBinding(StoreHomeActivity target, View source) {
    this.target = target;

    target.toolbarStoreHome = Utils.findRequiredViewAsType(source, R.id.component_toolbar_store_home_toolbar, "field 'toolbarStoreHome'", Toolbar.class);
    target.uiViewStockLocationNameToolbar = Utils.findRequiredViewAsType(source, R.id.ui_view_stock_location_name_toolbar, "field 'uiViewStockLocationNameToolbar'", TextView.class);
    target.uiViewAppBarLayout = Utils.findRequiredViewAsType(source, R.id.ui_view_app_bar_layout, "field 'uiViewAppBarLayout'", AppBarLayout.class);
    target.uiViewContainerLayout = Utils.findRequiredViewAsType(source, R.id.ui_view_container_layout, "field 'uiViewContainerLayout'", LinearLayout.class);
    // translucentView is bound as a plain View, with no type check.
    target.translucentView = Utils.findRequiredView(source, R.id.translucentView, "field 'translucentView'");
    target.appleBoyLav = Utils.findRequiredViewAsType(source, R.id.ui_view_store_home_lottie_view, "field 'appleBoyLav'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreHomeActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.toolbarStoreHome = null;
    target.uiViewStockLocationNameToolbar = null;
    target.uiViewAppBarLayout = null;
    target.uiViewContainerLayout = null;
    target.translucentView = null;
    target.appleBoyLav = null;
  }
}
