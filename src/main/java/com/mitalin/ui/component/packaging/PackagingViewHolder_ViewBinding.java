/*
 * Connects PackagingViewHolder to its row layout with ButterKnife: each annotated field is looked
 * up by id and type, and the row container's click is routed to onRadioButtonClick. The container
 * view is kept so unbind can detach its listener; unbind clears every field and may run only once.
 */
package com.mitalin.ui.component.packaging;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class PackagingViewHolder_ViewBinding implements Unbinder {
  private PackagingViewHolder target;

  private View containerView;

  @UiThread
  public PackagingViewHolder_ViewBinding(final PackagingViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected class; the quoted
    // text names the field in that error.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.ui_view_item_packaging_radio_button, "field 'radioButton'", AppCompatRadioButton.class);
    target.packagingImage = Utils.findRequiredViewAsType(source, R.id.ui_view_item_packaging_image, "field 'packagingImage'", AppCompatImageView.class);
    target.packagingName = Utils.findRequiredViewAsType(source, R.id.ui_view_item_packaging_display_name, "field 'packagingName'", AppCompatTextView.class);
    target.packagingPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_item_packaging_display_price, "field 'packagingPrice'", AppCompatTextView.class);
    target.tvLabelFreePackaging = Utils.findRequiredViewAsType(source, R.id.ui_view_label_free_packaging, "field 'tvLabelFreePackaging'", AppCompatTextView.class);
    target.containerLeftLabel = Utils.findRequiredViewAsType(source, R.id.ui_view_container_left_label, "field 'containerLeftLabel'", LinearLayoutCompat.class);
    target.tvItemPackagingDisplayPricePromo = Utils.findRequiredViewAsType(source, R.id.ui_view_item_packaging_display_price_promo, "field 'tvItemPackagingDisplayPricePromo'", AppCompatTextView.class);
    containerView = Utils.findRequiredView(source, R.id.ui_view_item_packaging_container, "method 'onRadioButtonClick'");
    // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before its
    // posted re-enable runs, so rapid taps reach onRadioButtonClick once.
    containerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackagingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.packagingImage = null;
    target.packagingName = null;
    target.packagingPrice = null;
    target.tvLabelFreePackaging = null;
    target.containerLeftLabel = null;
    target.tvItemPackagingDisplayPricePromo = null;

    // The listener is removed before the reference is dropped so the view no longer calls back
    // into a holder whose fields are null.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
