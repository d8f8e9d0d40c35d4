/*
 * Renders the cart icon badge and remembers the current order number, which a click on the menu
 * sends out in IntentOpenCart. Counts are written to the badge as decimal text, and the add and
 * remove methods read that text back, so the TextView itself holds the running count.
 */
package com.mitalin.ui.component.cart.menu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenCart;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Widget menu keranjang belanja dengan badge
 * jumlah item dalam keranjang
 */
public class CartMenuUiView extends BaseUiView {

    /**
     * Null until setOrderNumber runs; a click before then sends IntentOpenCart with null.
     */
    @VisibleForTesting String orderNumber;

    @BindView(R.id.ui_view_cart_menu_badge) TextView cartBadge;

    public CartMenuUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
        super(rootView, eventObservable);
    }

    @OnClick(R.id.component_cart_menu) public void onClickCart() {
        eventObservable.emit(CartMenuComponent.class, new IntentOpenCart(orderNumber));
    }

    /**
     * Parses the badge text, so the badge must hold an integer string, as setCartCounter and
     * hideCartBadge leave it; any other text makes Integer.valueOf throw NumberFormatException. A
     * badge showing "3" becomes "4".
     */
    public void addPromiseCount() {  //jmlahcount waktu add
        int currentCount = Integer.valueOf(cartBadge.getText().toString());
        setCartCounter(currentCount + 1);
    }

    /**
     * Same parsing rule as above. "1" becomes "0" and the badge hides, while "0" becomes "-1",
     * which is also hidden.
     */
    public void removePromiseCount() { //jmlahcount waktu remove
        int currentCount = Integer.valueOf(cartBadge.getText().toString());
        setCartCounter(currentCount - 1);
    }

    /**
     * Sums the variant lines and the edit counter; CollectionUtils.size returns 0 for a null list.
     * Two variant lines plus a counter of 1 gives 3.
     */
    public void loadTotalCount(@Nullable Order order, @Nullable EditingCartInProgress editingCartInProgress) {
        int counter = 0;
        if (order != null) {
            counter = counter + CollectionUtils.size(order.variantQuantities);
        }
        if (editingCartInProgress != null) {
            counter = counter + editingCartInProgress.getNewAddedRemovedItemCounter();
        }
        setCartCounter(counter);
    }

    public void setCartCounter(int counter) {
        cartBadge.setText(String.valueOf(counter));
        // INVISIBLE rather than GONE keeps the badge's layout space.
        if (counter > 0) {
            cartBadge.setVisibility(View.VISIBLE);
        } else {
            cartBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void hideCartBadge() {
        cartBadge.setText("0");
        cartBadge.setVisibility(View.INVISIBLE);
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
