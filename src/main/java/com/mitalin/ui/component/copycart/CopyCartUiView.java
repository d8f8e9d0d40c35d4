/*
 * Renders a copy-cart prompt and turns its button presses into events addressed to
 * CopyCartComponent. init must run first so the copy and close buttons get their listeners.
 * showCopyCart stores the payload and fills the title with the name of the source stock location.
 * Pressing copy disables the button, shows progress and emits an IntentCopyCart with the stored
 * payload, so if showCopyCart has not run yet, the intent carries null.
 */
package com.mitalin.ui.component.copycart;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.android.R;
import com.mitalin.binding.CopyCartButtonBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.CopyCartPayload;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.event.userinteractionevent.IntentCopyCart;
import com.mitalin.ui.event.userinteractionevent.IntentDismissCopyCartSnackbar;
import com.mitalin.util.NullSafeUtils;

public class CopyCartUiView extends BaseUiViewBinding<CopyCartButtonBinding> {

  /**
   * Holds the last payload given to showCopyCart; it is read only when the copy button is pressed.
   */
  @VisibleForTesting
  CopyCartPayload copyCartPayload;

  public CopyCartUiView(@NonNull View itemView, @NonNull EventObservable eventObservable) {
    super(itemView, eventObservable);
  }

  @Override
  protected CopyCartButtonBinding getViewBinding(View view) {
    return CopyCartButtonBinding.bind(view);
  }

  private void setClickListeners(CopyCartButtonBinding binding) {
    binding.copyCartButton.setOnClickListener(this::onClickCopyProduct);
    binding.closeImage.setOnClickListener(this::onClickClose);
  }

  private void setStockLocationText(final CopyCartPayload payload, CopyCartButtonBinding binding) {
    binding.titleText.setText(getContext().getString(R.string.oh_hey_you_had_some_items_from,
        payload.getStockLocationSource().name));
  }

  public void init() {
    NullSafeUtils.consumeIfPresent(viewBinding, binding -> setClickListeners(binding));
  }

  public void onClickClose(View view) {
    eventObservable.emit(CopyCartComponent.class, IntentDismissCopyCartSnackbar.getInstance());
  }

  public void onClickCopyProduct(View view) {
    NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
      // After the first press the button stays disabled, since nothing here enables it again. The
      // intent below is still emitted when viewBinding is null.
      binding.copyCartButton.setEnabled(false);
      binding.copyCartProgress.setVisibility(View.VISIBLE);
    });

    eventObservable.emit(CopyCartComponent.class, new IntentCopyCart(copyCartPayload));
  }

  public void showCopyCart(CopyCartPayload copyCartPayload) {
    this.copyCartPayload = copyCartPayload;
    NullSafeUtils.consumeIfPresent(viewBinding, binding -> setStockLocationText(copyCartPayload, binding));
  }
}
