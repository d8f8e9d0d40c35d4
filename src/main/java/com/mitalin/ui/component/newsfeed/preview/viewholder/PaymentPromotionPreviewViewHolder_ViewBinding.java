/*
 * Connects PaymentPromotionPreviewViewHolder to its layout. The constructor finds each required
 * view in source by id, casts it and stores it on the holder, then attaches a debounced listener
 * to the item_newsfeed_preview_ccewallet view that calls onClickItem. unbind reverses this by
 * clearing the holder's fields and detaching the listener, and it may run only once.
 */
package com.mitalin.ui.component.newsfeed.preview.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class PaymentPromotionPreviewViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PaymentPromotionPreviewViewHolder target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View ccewalletItemView;

  @UiThread
  public PaymentPromotionPreviewViewHolder_ViewBinding(PaymentPromotionPreviewViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the view is missing or has the wrong type, and the string
    // names the field in that error.
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.ui_view_logo_imageview, "field 'logoImageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_title_textview, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.ui_view_description_textview, "field 'tvDescription'", AppCompatTextView.class);
    target.containerContent = Utils.findRequiredViewAsType(source, R.id.ui_view_container_data_promotion, "field 'containerContent'", CardView.class);
    View view = Utils.findRequiredView(source, R.id.item_newsfeed_preview_ccewallet, "method 'onClickItem'");
    ccewalletItemView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap does not
    // emit two events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentPromotionPreviewViewHolder target = this.target;
    // A second call fails here before it touches the already cleared listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImageView = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.containerContent = null;

    // Removing the listener drops its reference to target, so the view no longer keeps the holder
    // reachable.
    ccewalletItemView.setOnClickListener(null);
    ccewalletItemView = null;
  }
}
