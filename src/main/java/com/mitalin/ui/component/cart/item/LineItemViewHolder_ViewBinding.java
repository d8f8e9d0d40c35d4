/*
 * Connects a LineItemViewHolder to the views of one cart row, using the Butter Knife runtime
 * helpers. The constructor looks up each required view in the source hierarchy and stores it in
 * the holder's fields. It also attaches click and long-click listeners that forward to the
 * holder's handler methods, and keeps the views carrying those listeners here. unbind reverses
 * this once: it clears every field the constructor set, detaches those listeners and drops the
 * holder reference.
 */
package com.mitalin.ui.component.cart.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

/**
 * Each instance serves a single holder and a single source view. It is made valid by the
 * constructor and is spent by the first unbind call.
 */
public class LineItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  private LineItemViewHolder target;

  /**
   * Views that received listeners, kept so unbind can detach them. Each listener closes over the
   * holder, so leaving it attached would keep the holder reachable from the view.
   */
  private View productImageClick;
  private View productNameClick;
  private View removeItemClick;
  private View addItemClick;
  private View shopperNotesClick;
  private View itemDetailClick;
  private View normalItemDetailClick;
  private View addNormalItemClick;
  private View removeNormalItemClick;
  /**
   * The only view kept here without a matching holder field, since it is bound for its click
   * alone.
   */
  private View normalShopperNotesClick;

  /**
   * Must run on the main thread because it mutates views. Any lookup below throws
   * IllegalStateException naming the quoted field or method when the id is absent from source, so
   * the layout must contain every one of these ids.
   */
  @UiThread
  public LineItemViewHolder_ViewBinding(final LineItemViewHolder target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: the view is found once, cast
    // for the field, then given its listeners.
    View view;
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_cart_product, "field 'itemContainer'", RelativeLayout.class);
    target.imgWeight = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_item_img_weight, "field 'imgWeight'", ImageView.class);
    // The product image, the name, the item detail container and the normal detail container all
    // forward to the same onCartItemClick and onLongCartItemClick, so tapping any of them acts on
    // the row alike.
    view = Utils.findRequiredView(source, R.id.ui_view_cart_item_image, "field 'productImage', method 'onCartItemClick', and method 'onLongCartItemClick'");
    // castView throws if the found view is not an ImageView. The quoted description only feeds the
    // error message.
    target.productImage = Utils.castView(view, R.id.ui_view_cart_item_image, "field 'productImage'", ImageView.class);
    productImageClick = view;
    // DebouncingOnClickListener drops clicks that arrive before a previously accepted click has
    // been reset, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartItemClick();
      }
    });
    // The holder's boolean is passed back to Android. Returning true consumes the long press, so
    // no ordinary click follows on release.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongCartItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_cart_item_product_name, "field 'productName', method 'onCartItemClick', and method 'onLongCartItemClick'");
    target.productName = Utils.castView(view, R.id.ui_view_cart_item_product_name, "field 'productName'", TextView.class);
    productNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartItemClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongCartItemClick();
      }
    });
    // The display-only fields below take no listeners and are not remembered here. unbind only
    // nulls them on the holder.
    target.productPriceEach = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_item_price_each, "field 'productPriceEach'", TextView.class);
    target.productOriginalPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_item_original_price, "field 'productOriginalPrice'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_item_price, "field 'productPrice'", TextView.class);
    target.labelContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_item_banner, "field 'labelContainer'", LinearLayout.class);
    target.discountLabel = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_discount_label, "field 'discountLabel'", TextView.class);
    target.promoLabel = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_promo_label, "field 'promoLabel'", TextView.class);
    target.freeDeliveryLabel = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_freedelivery_label, "field 'freeDeliveryLabel'", TextView.class);
    target.totalItemContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_total_item_view, "field 'totalItemContainer'", LinearLayout.class);
    target.totalItem = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_item_total, "field 'totalItem'", TextView.class);
    // The remove and add buttons each get their own click handler on the holder, with no
    // long-click binding.
    view = Utils.findRequiredView(source, R.id.ui_view_cart_item_remove_button, "field 'removeItemButton' and method 'onRemoveItemClick'");
    target.removeItemButton = Utils.castView(view, R.id.ui_view_cart_item_remove_button, "field 'removeItemButton'", Button.class);
    removeItemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_cart_item_add_button, "field 'addItemButton' and method 'onAddItemClick'");
    target.addItemButton = Utils.castView(view, R.id.ui_view_cart_item_add_button, "field 'addItemButton'", Button.class);
    addItemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddItemClick();
      }
    });
    // The shopper-notes layout is both a holder field and a click target.
    view = Utils.findRequiredView(source, R.id.ui_view_cart_item_shopper_notes, "field 'shopperNotes' and method 'onShopperNotesClick'");
    target.shopperNotes = Utils.castView(view, R.id.ui_view_cart_item_shopper_notes, "field 'shopperNotes'", LinearLayout.class);
    shopperNotesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopperNotesClick();
      }
    });
    target.shopperNotesImage = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_item_shopper_notes_image, "field 'shopperNotesImage'", ImageView.class);
    // Only the image of the normal-item shopper notes becomes a field. Its container is bound at
    // the end purely for clicks.
    target.normalShopperNotesImage = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_normal_item_shopper_notes_image, "field 'normalShopperNotesImage'", ImageView.class);
    target.oosBanner = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_item_unavailable_banner, "field 'oosBanner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_cart_item_product_detail_container, "field 'itemDetailContainer', method 'onCartItemClick', and method 'onLongCartItemClick'");
    target.itemDetailContainer = Utils.castView(view, R.id.ui_view_cart_item_product_detail_container, "field 'itemDetailContainer'", RelativeLayout.class);
    itemDetailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartItemClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongCartItemClick();
      }
    });
    // The normal-item detail container mirrors the item detail container above, with the same two
    // handlers.
    view = Utils.findRequiredView(source, R.id.ui_view_cart_normal_item_product_detail_container, "field 'normalItemDetailContainer', method 'onCartItemClick', and method 'onLongCartItemClick'");
    target.normalItemDetailContainer = Utils.castView(view, R.id.ui_view_cart_normal_item_product_detail_container, "field 'normalItemDetailContainer'", RelativeLayout.class);
    normalItemDetailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartItemClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongCartItemClick();
      }
    });
    target.normalProductImage = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_normal_item_image, "field 'normalProductImage'", ImageView.class);
    target.normalProductName = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_normal_item_name, "field 'normalProductName'", TextView.class);
    target.normalProductPriceEach = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_normal_item_price_each, "field 'normalProductPriceEach'", TextView.class);
    target.normalProductPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_normal_item_price, "field 'normalProductPrice'", TextView.class);
    target.normalTotalItem = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_normal_item_total, "field 'normalTotalItem'", TextView.class);
    // The normal-item add and remove buttons call their own handlers, distinct from onAddItemClick
    // and onRemoveItemClick above.
    view = Utils.findRequiredView(source, R.id.ui_view_cart_normal_item_add_button, "field 'addNormalItemButton' and method 'onAddNormalItemClick'");
    target.addNormalItemButton = Utils.castView(view, R.id.ui_view_cart_normal_item_add_button, "field 'addNormalItemButton'", Button.class);
    addNormalItemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNormalItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_cart_normal_item_remove_button, "field 'removeNormalItemButton' and method 'onRemoveNormalItemClick'");
    target.removeNormalItemButton = Utils.castView(view, R.id.ui_view_cart_normal_item_remove_button, "field 'removeNormalItemButton'", Button.class);
    removeNormalItemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveNormalItemClick();
      }
    });
    // Nothing here attaches listeners to the free-item views.
    target.freeItemContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_free_item_product_detail_container, "field 'freeItemContainer'", RelativeLayout.class);
    target.freeItemImage = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_free_item_image, "field 'freeItemImage'", ImageView.class);
    target.freeProductName = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_free_item_name, "field 'freeProductName'", TextView.class);
    target.freeTotalItem = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_free_item_total, "field 'freeTotalItem'", TextView.class);
    // This view is bound with no field, yet it routes to onShopperNotesClick like the other notes
    // view, so both shopper-notes areas trigger the same handler.
    view = Utils.findRequiredView(source, R.id.ui_view_cart_normal_item_shopper_notes, "method 'onShopperNotesClick'");
    normalShopperNotesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopperNotesClick();
      }
    });
  }

  /**
   * CallSuper obliges any subclass override to call this method; otherwise the listeners and
   * fields would stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first, so a second call fails at the check below
    // instead of running on half-cleared state.
    LineItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder from keeping the views after unbinding. Reading any of
    // them afterwards yields null.
    target.itemContainer = null;
    target.imgWeight = null;
    target.productImage = null;
    target.productName = null;
    target.productPriceEach = null;
    target.productOriginalPrice = null;
    target.productPrice = null;
    target.labelContainer = null;
    target.discountLabel = null;
    target.promoLabel = null;
    target.freeDeliveryLabel = null;
    target.totalItemContainer = null;
    target.totalItem = null;
    target.removeItemButton = null;
    target.addItemButton = null;
    target.shopperNotes = null;
    target.shopperNotesImage = null;
    target.normalShopperNotesImage = null;
    target.oosBanner = null;
    target.itemDetailContainer = null;
    target.normalItemDetailContainer = null;
    target.normalProductImage = null;
    target.normalProductName = null;
    target.normalProductPriceEach = null;
    target.normalProductPrice = null;
    target.normalTotalItem = null;
    target.addNormalItemButton = null;
    target.removeNormalItemButton = null;
    target.freeItemContainer = null;
    target.freeItemImage = null;
    target.freeProductName = null;
    target.freeTotalItem = null;

    // Long-click listeners are removed only from the four views that were given one; the rest had
    // a click listener alone. Each reference is nulled after detaching, so this binding keeps no
    // views.
    productImageClick.setOnClickListener(null);
    productImageClick.setOnLongClickListener(null);
    productImageClick = null;
    productNameClick.setOnClickListener(null);
    productNameClick.setOnLongClickListener(null);
    productNameClick = null;
    removeItemClick.setOnClickListener(null);
    removeItemClick = null;
    addItemClick.setOnClickListener(null);
    addItemClick = null;
    shopperNotesClick.setOnClickListener(null);
    shopperNotesClick = null;
    itemDetailClick.setOnClickListener(null);
    itemDetailClick.setOnLongClickListener(null);
    itemDetailClick = null;
    normalItemDetailClick.setOnClickListener(null);
    normalItemDetailClick.setOnLongClickListener(null);
    normalItemDetailClick = null;
    addNormalItemClick.setOnClickListener(null);
    addNormalItemClick = null;
    removeNormalItemClick.setOnClickListener(null);
    removeNormalItemClick = null;
    normalShopperNotesClick.setOnClickListener(null);
    normalShopperNotesClick = null;
  }
}
