/*
 * Uses Butter Knife to look up the fragment's tab buttons, list, progress bars, empty and
 * lost-connection views, and two buttons in a root view, then store them in the fragment's fields.
 * Clicks on the add-all button go to addToCart, and clicks on the try-again button go to
 * refreshList. unbind reverses this: it nulls the fields and detaches both listeners, and can run
 * once per binding.
 */
package com.mitalin.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class MyItemsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private MyItemsFragment target;

  /**
   * Kept here so that unbind can detach the listener even though it has already nulled the
   * fragment's mBtnAddToCart.
   */
  private View addAllToCartButton;

  private View tryAgainButton;

  @UiThread
  public MyItemsFragment_ViewBinding(final MyItemsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.mTabInspiration = Utils.findRequiredViewAsType(source, R.id.tab_inspiration, "field 'mTabInspiration'", RadioButton.class);
    target.mTabFavorite = Utils.findRequiredViewAsType(source, R.id.tab_favorite, "field 'mTabFavorite'", RadioButton.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressBar.class);
    target.mProgressBarButton = Utils.findRequiredViewAsType(source, R.id.progress_bar_button, "field 'mProgressBarButton'", CircularProgressBar.class);
    target.mEmptyInspirationList = Utils.findRequiredView(source, R.id.empty_inspiration_list, "field 'mEmptyInspirationList'");
    target.mButtonArea = Utils.findRequiredView(source, R.id.button_area, "field 'mButtonArea'");
    // One lookup serves both the field and the click handler, so the view is cast separately
    // below.
    view = Utils.findRequiredView(source, R.id.add_all_to_cart, "field 'mBtnAddToCart' and method 'addToCart'");
    target.mBtnAddToCart = Utils.castView(view, R.id.add_all_to_cart, "field 'mBtnAddToCart'", Button.class);
    addAllToCartButton = view;
    // Repeated clicks that arrive before the previous click has finished dispatching are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addToCart();
      }
    });
    target.emptyStateContainer = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", ViewGroup.class);
    target.lostConnection = Utils.findRequiredView(source, R.id.lost_connection, "field 'lostConnection'");
    // This view has only a handler and no fragment field, so this binding holds the only reference
    // to it.
    view = Utils.findRequiredView(source, R.id.try_again_button, "method 'refreshList'");
    tryAgainButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.refreshList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyItemsFragment target = this.target;
    // A second call throws instead of silently passing over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabInspiration = null;
    target.mTabFavorite = null;
    target.mList = null;
    target.mProgressBar = null;
    target.mProgressBarButton = null;
    target.mEmptyInspirationList = null;
    target.mButtonArea = null;
    target.mBtnAddToCart = null;
    target.emptyStateContainer = null;
    target.lostConnection = null;

    // Removing the listeners stops the views from keeping the anonymous classes that refer to the
    // fragment.
    addAllToCartButton.setOnClickListener(null);
    addAllToCartButton = null;
    tryAgainButton.setOnClickListener(null);
    tryAgainButton = null;
  }
}
