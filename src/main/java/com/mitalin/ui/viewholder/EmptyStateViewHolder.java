/*
 * Recycler view holder that fills an empty-state row with an icon, a title and a subtitle, each
 * taken from a resource id carried in an EmptyStatePayload.
 */
package com.mitalin.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitalin.binding.DeliveryOptionEmptyBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.EmptyStatePayload;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.util.NullSafeUtils;

public class EmptyStateViewHolder extends BaseViewHolderBinding<EmptyStatePayload, DeliveryOptionEmptyBinding> {

  public EmptyStateViewHolder(@NonNull View itemView, EventObservable eventObservable, Class uiStateEventClass) {
    super(itemView, eventObservable, uiStateEventClass);
  }

  @Override
  public void onBind(@NonNull EmptyStatePayload emptyStatePayload) {
    super.onBind(emptyStatePayload);
    // The superclass bind runs first. The views are then filled through
    // NullSafeUtils.consumeIfPresent on viewBinding.
    NullSafeUtils.consumeIfPresent(viewBinding, bnd -> bindEmptyState(emptyStatePayload, bnd));
  }

  private void bindEmptyState(EmptyStatePayload emptyStatePayload, DeliveryOptionEmptyBinding itemModuleBinding) {
    // This writes through the viewBinding field, not the itemModuleBinding parameter. Called from
    // onBind, both refer to the same binding.
    viewBinding.icon.setImageDrawable(ContextCompat.getDrawable(getContext(), emptyStatePayload.getEmptyDrawableResId()));
    viewBinding.title.setText(emptyStatePayload.getTitleStringResId());
    viewBinding.subtitle.setText(emptyStatePayload.getSubTitleStringResId());
  }

  @Override
  public DeliveryOptionEmptyBinding getViewBinding(View view) {
    // The binding's view ids fix which icon, title and subtitle views bindEmptyState can reach.
    return DeliveryOptionEmptyBinding.bind(view);
  }
}
