/*
 * Fills and clears the holder's view fields. The constructor finds each required view by id under
 * the source view, checks it against the field's type and stores it in the target; unbind sets
 * every one of those fields back to null. One binding serves one target, and unbind may run only
 * once.
 */
package com.mitalin.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class StoreCampaignAdapter$StoreCampaignViewHolder_ViewBinding implements Unbinder {
  private StoreCampaignAdapter$StoreCampaignViewHolder target;

  @UiThread
  public StoreCampaignAdapter$StoreCampaignViewHolder_ViewBinding(StoreCampaignAdapter$StoreCampaignViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name only labels
    // that error.
    target.mStoreImage = Utils.findRequiredViewAsType(source, R.id.iv_store_image, "field 'mStoreImage'", ImageView.class);
    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceText'", TextView.class);
    target.mStoreNameText = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mStoreNameText'", TextView.class);
    target.mNoImageContainer = Utils.findRequiredViewAsType(source, R.id.ll_no_image, "field 'mNoImageContainer'", LinearLayout.class);
    target.mCurrentCartMarker = Utils.findRequiredViewAsType(source, R.id.ll_current_cart, "field 'mCurrentCartMarker'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCampaignAdapter$StoreCampaignViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStoreImage = null;
    target.mPriceText = null;
    target.mStoreNameText = null;
    target.mNoImageContainer = null;
    target.mCurrentCartMarker = null;
  }
}
