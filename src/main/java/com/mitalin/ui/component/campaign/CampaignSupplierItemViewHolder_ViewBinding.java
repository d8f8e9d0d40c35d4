/*
 * Attaches the row views and pixel dimensions to a CampaignSupplierItemViewHolder and routes taps
 * on the check-now button to onClickCheckNowButton. The constructor looks up four required views
 * by id in the parent and reads the tiny and micro dimensions. unbind reverses this once: it
 * clears the view fields and detaches the click listener, and a second call throws.
 */
package com.mitalin.ui.component.campaign;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CampaignSupplierItemViewHolder_ViewBinding implements Unbinder {

  private CampaignSupplierItemViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View buttonCheckNowView;

  @UiThread
  public CampaignSupplierItemViewHolder_ViewBinding(CampaignSupplierItemViewHolder target, View parent) {
    this.target = target;
    // A missing view or one of the wrong type fails here with a message naming the field.
    target.itemContainer = Utils.findRequiredViewAsType(parent, R.id.ui_view_item_container, "field 'itemContainer'", CardView.class);
    target.imageViewSupplier = Utils.findRequiredViewAsType(parent, R.id.ui_view_supplier_imageview, "field 'imageViewSupplier'", AppCompatImageView.class);
    View view;
    view = Utils.findRequiredView(parent, R.id.ui_view_check_now_button, "field 'buttonCheckNow' and method 'onClickCheckNowButton'");
    target.buttonCheckNow = Utils.castView(view, R.id.ui_view_check_now_button, "field 'buttonCheckNow'", AppCompatButton.class);
    buttonCheckNowView = view;
    // The debouncing listener drops taps that arrive in quick succession, so one rapid double tap
    // emits a single open event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckNowButton();
      }
    });
    target.textViewLastVisited = Utils.findRequiredViewAsType(parent, R.id.ui_view_last_visited_label, "field 'textViewLastVisited'", AppCompatTextView.class);

		// Pixel sizes are read from the parent's resources and rounded to whole pixels.
		Resources res = parent.getContext().getResources();
		target.topSpacingCompat = res.getDimensionPixelSize(R.dimen.tiny);
		target.sideSpacingCompat = res.getDimensionPixelSize(R.dimen.micro);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampaignSupplierItemViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind hits this check instead of
    // touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.imageViewSupplier = null;
    target.buttonCheckNow = null;
    target.textViewLastVisited = null;

    buttonCheckNowView.setOnClickListener(null);
    buttonCheckNowView = null;
  }
}
