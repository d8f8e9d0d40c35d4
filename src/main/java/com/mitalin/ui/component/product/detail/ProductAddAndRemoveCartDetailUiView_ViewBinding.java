/*
 * Connects a ProductAddAndRemoveCartDetailUiView to its layout and later undoes that connection.
 * The constructor looks up each required id under the source view and stores it in the target's
 * fields. It attaches debouncing click listeners that call the target's handlers, and reads the
 * notes strings and the spacing dimension from resources. It keeps its own references to the five
 * clickable views so unbind can detach their listeners. unbind may run only once. It clears the
 * target, then nulls each view field and listener.
 */
package com.mitalin.ui.component.product.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class ProductAddAndRemoveCartDetailUiView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and also serves as the already-unbound marker.
   */
  private ProductAddAndRemoveCartDetailUiView target;

  /**
   * These view references are kept only so unbind can detach the listeners. The find-alternative
   * and change-store views have no field on the target.
   */
  private View addItemView;

  private View removeItemView;

  private View shopperNotesView;

  private View findAlternativeView;

  private View changeStoreView;

  @UiThread
  public ProductAddAndRemoveCartDetailUiView_ViewBinding(ProductAddAndRemoveCartDetailUiView target, View source) {
    this.target = target;
    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.uiViewTotalItemInCart = Utils.findRequiredViewAsType(source, R.id.ui_view_total_item_in_cart, "field 'uiViewTotalItemInCart'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ui_view_add_item, "field 'uiViewAddItem' and method 'addItemOnClick'");
    target.uiViewAddItem = view;
    addItemView = view;
    // DebouncingOnClickListener ignores further clicks that come in quick succession, so a fast
    // double tap on add reaches addItemOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addItemOnClick();
      }
    });
    target.uiViewPlusAddItem = Utils.findRequiredViewAsType(source, R.id.ui_view_plus_add_item, "field 'uiViewPlusAddItem'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_remove_item, "field 'uiViewRemoveItem' and method 'removeItemOnClick'");
    // The same found view gets the listener after castView confirms it is an ImageView.
    target.uiViewRemoveItem = Utils.castView(view, R.id.ui_view_remove_item, "field 'uiViewRemoveItem'", ImageView.class);
    removeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeItemOnClick();
      }
    });
    target.uiViewCircularProgressBar = Utils.findRequiredViewAsType(source, R.id.ui_view_circular_progress_bar_product_detail, "field 'uiViewCircularProgressBar'", CircularProgressBar.class);
    target.uiViewCircularProgressBarItemQuantity = Utils.findRequiredViewAsType(source, R.id.ui_view_circular_progress_bar_item_quantity, "field 'uiViewCircularProgressBarItemQuantity'", CircularProgressBar.class);
    target.uiViewAddToCartTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_add_to_cart_text_view, "field 'uiViewAddToCartTextView'", TextView.class);
    target.uiViewAddRemoveItemContainer = Utils.findRequiredView(source, R.id.ui_view_add_remove_item_container, "field 'uiViewAddRemoveItemContainer'");
    target.uiViewContainerShopperNotesContainer = Utils.findRequiredView(source, R.id.ui_view_shopper_notes_container, "field 'uiViewContainerShopperNotesContainer'");
    target.uiViewFooterOOS = Utils.findRequiredView(source, R.id.item_product_detail_footer_oos, "field 'uiViewFooterOOS'");
    view = Utils.findRequiredView(source, R.id.ui_view_shopper_notes, "field 'uiViewShopperNotes' and method 'shopperNotesOnClick'");
    target.uiViewShopperNotes = Utils.castView(view, R.id.ui_view_shopper_notes, "field 'uiViewShopperNotes'", Button.class);
    shopperNotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopperNotesOnClick();
      }
    });
    // Only a listener is bound here, because the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.ui_view_find_alternative, "method 'findAlternativeOnClick'");
    findAlternativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findAlternativeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_change_store, "method 'changeStoreOnClick'");
    changeStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStoreOnClick();
      }
    });
    // Resources come from the source view's context, so the strings and dimension match that
    // view's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels.
    target.noSpacing = res.getDimensionPixelSize(R.dimen.no_spacing);
    target.noteSaved = res.getString(R.string.note_saved);
    target.addNotes = res.getString(R.string.add_notes);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAddAndRemoveCartDetailUiView target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above sees null on any later call.
    this.target = null;

    // Only view fields are nulled. noSpacing, noteSaved and addNotes keep their values.
    target.uiViewTotalItemInCart = null;
    target.uiViewAddItem = null;
    target.uiViewPlusAddItem = null;
    target.uiViewRemoveItem = null;
    target.uiViewCircularProgressBar = null;
    target.uiViewCircularProgressBarItemQuantity = null;
    target.uiViewAddToCartTextView = null;
    target.uiViewAddRemoveItemContainer = null;
    target.uiViewContainerShopperNotesContainer = null;
    target.uiViewFooterOOS = null;
    target.uiViewShopperNotes = null;

    // Each listener is removed before the reference is dropped, so the views no longer call into
    // the target.
    addItemView.setOnClickListener(null);
    addItemView = null;
    removeItemView.setOnClickListener(null);
    removeItemView = null;
    shopperNotesView.setOnClickListener(null);
    shopperNotesView = null;
    findAlternativeView.setOnClickListener(null);
    findAlternativeView = null;
    changeStoreView.setOnClickListener(null);
    changeStoreView = null;
  }
}
