/*
 * Renders the footer cart button's label from a cart count and emits an open-cart intent carrying
 * the stored order number when clicked. cartCount is shared state: addPromiseCount and
 * removePromiseCount change it relative to its current value, and loadTotalCount overwrites it.
 */
package com.mitalin.ui.component.cart.button;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.mitalin.android.R;
import com.mitalin.binding.FooterCartButtonBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.event.IntentOpenCart;
import com.mitalin.util.NullSafeUtils;

public class FooterCartButtonUiView extends BaseUiViewBinding<FooterCartButtonBinding> {

  int cartCount;
  String orderNumber;

  public FooterCartButtonUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  @Override protected FooterCartButtonBinding getViewBinding(View view) {
    return FooterCartButtonBinding.bind(view);
  }

  private void bindCartButton(int cartCount, AppCompatButton btn) {
    // A count of 0 picks the plural form for quantity 1 while the formatted number stays 0. For
    // example, 0 selects the "one" form but the text shows 0.
    int qty = cartCount == 0 ? 1 : cartCount;
    String text = getContext()
        .getResources()
        .getQuantityString(R.plurals.view_cart, qty, cartCount);
    btn.setText(text);
    // The click listener is set again on every count change, and it reads orderNumber only at
    // click time.
    btn.setOnClickListener(this::openCart);
  }

  private void applyCartCount(int cartCount) {
    // The count is stored even when the button is absent, so later relative changes still start
    // from it.
    this.cartCount = cartCount;

    NullSafeUtils.consumeIfPresent(viewBinding.footerButton, btn -> {
      bindCartButton(cartCount, btn);
    });
  }

  private void openCart(View view) {
    // orderNumber is null until setOrderNumber has been called.
    eventObservable.emit(FooterCartButtonComponent.class, new IntentOpenCart(orderNumber));
  }

  public void addPromiseCount() {
    // Pre-increment stores the new value before rendering it; for example, 4 becomes 5 and 5 is
    // shown.
    applyCartCount(++cartCount);
  }

  public void loadTotalCount(int count) {
    applyCartCount(count);
  }

  public void removePromiseCount() {
    // There is no lower bound, so removing at 0 stores and renders -1.
    applyCartCount(--cartCount);
  }

  public void setOrderNumber(String orderNumber) {
    this.orderNumber = orderNumber;
  }
}
