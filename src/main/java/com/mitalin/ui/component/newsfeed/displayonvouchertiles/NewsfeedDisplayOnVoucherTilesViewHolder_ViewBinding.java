/*
 * Connects NewsfeedDisplayOnVoucherTilesViewHolder to its views. Five child views are looked up by
 * id and checked for type. The root view gets a debouncing click listener that calls
 * onClickVoucherTiles, and the tile width dimension is read in pixels. unbind sets the child
 * fields to null, removes the root listener, and may run only once.
 */
package com.mitalin.ui.component.newsfeed.displayonvouchertiles;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class NewsfeedDisplayOnVoucherTilesViewHolder_ViewBinding implements Unbinder {
  private NewsfeedDisplayOnVoucherTilesViewHolder target;

  /**
   * The root view that holds the click listener, kept so unbind can detach it.
   */
  private View viewSource;

  @UiThread
  public NewsfeedDisplayOnVoucherTilesViewHolder_ViewBinding(
      final NewsfeedDisplayOnVoucherTilesViewHolder target, View source) {
    this.target = target;

    View view;
    target.voucherCodeTileColor = Utils.findRequiredView(source, R.id.ui_view_voucher_code_tile_color, "field 'voucherCodeTileColor'");
    target.voucherCodeTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_voucher_code_title, "field 'voucherCodeTitle'", AppCompatTextView.class);
    target.voucherCodeDescriptionValue = Utils.findRequiredViewAsType(source, R.id.ui_view_voucher_code_description_value, "field 'voucherCodeDescriptionValue'", AppCompatTextView.class);
    target.voucherCodeExpired = Utils.findRequiredViewAsType(source, R.id.ui_view_voucher_code_expired, "field 'voucherCodeExpired'", AppCompatTextView.class);
    target.containerExpiryDate = Utils.findRequiredViewAsType(source, R.id.ui_view_expiry_date_container, "field 'containerExpiryDate'", LinearLayout.class);
    // The listener goes on source itself rather than on a child, matching the @OnClick that has no
    // id.
    view = source;
    this.viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVoucherTiles();
      }
    });
    // getDimensionPixelSize rounds the dimension to whole pixels, with at least 1 for a nonzero
    // size; setMaxWidth assigns that value directly as the layout width.
    target.containerWidth =
        source.getContext().getResources().getDimensionPixelSize(R.dimen.container_voucher_width);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsfeedDisplayOnVoucherTilesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voucherCodeTileColor = null;
    target.voucherCodeTitle = null;
    target.voucherCodeDescriptionValue = null;
    target.voucherCodeExpired = null;
    target.containerExpiryDate = null;

    // Clearing the listener releases the anonymous listener's hold on the holder.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
