/*
 * The home toolbar view over a CartHomeBinding: it toggles the pending-cart button, sets up the
 * search field and menu button, and turns taps into events tagged with HomeToolbarComponent on the
 * event observable. prepareView must run before the search field or menu button respond to taps,
 * because it installs those listeners. showPendingCarts reinstalls the cart listener each time it
 * shows the button. Changes to the binding go through NullSafeUtils.consumeIfPresent.
 */
package com.mitalin.ui.component.home;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.android.R;
import com.mitalin.binding.CartHomeBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.event.IntentOpenCart;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDrawerMenu;
import com.mitalin.ui.event.userinteractionevent.IntentOpenWebSearch;
import com.mitalin.util.NullSafeUtils;

public class HomeToolbarUiView extends BaseUiViewBinding<CartHomeBinding> {

    public HomeToolbarUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
        super(rootView, eventObservable);
    }

    @Override
    protected CartHomeBinding getViewBinding(View rootView) {
        return CartHomeBinding.bind(rootView);
    }

    public View getGlobalCartContainer() {
        // HomeToolbarComponent checks this container with isShown before emitting the cart coach
        // mark.
        return viewBinding.homeCartContainer;
    }

    public void hidePendingCarts() {
        // Hiding leaves the cart click listener attached.
        NullSafeUtils.consumeIfPresent(viewBinding.homeCartContainer, view -> view.setVisibility(View.GONE));
    }

    public void showPendingCarts() {
        NullSafeUtils.consumeIfPresent(viewBinding, cartHomeBinding -> showPendingCartButton(cartHomeBinding));
    }

    void onClickComponentCart() {
        eventObservable.emit(HomeToolbarComponent.class, new IntentOpenCart(""));
        // Opening the cart also records a finish-order event with the segment tracker.
        SegmentTracker.trackFinishOrder();
    }

    void onClickComponentSearch() {
        eventObservable.emit(HomeToolbarComponent.class, IntentOpenWebSearch.getInstance());
    }

    void onClickHamburgerMenu() {
        eventObservable.emit(HomeToolbarComponent.class, IntentOpenDrawerMenu.newInstance());
    }

    public void prepareView(boolean isGlobalSearchFeatureFlagOn) {
        NullSafeUtils.consumeIfPresent(viewBinding,
                cartHomeBinding -> setupSearchView(isGlobalSearchFeatureFlagOn, cartHomeBinding));
    }

    private void handleHamburgerClick(View view) {
        onClickHamburgerMenu();
    }

    private void handleSearchClick(View view) {
        onClickComponentSearch();
    }

    private void setupSearchView(boolean isGlobalSearchFeatureFlagOn, CartHomeBinding cartHomeBinding) {
        // With the flag on, the field acts as a button: it is not focusable and has no cursor, so
        // a tap fires the search click. With the flag off, the logo is shown and the field keeps
        // its default focus behaviour, but it still gets the search click listener.
        if (isGlobalSearchFeatureFlagOn) {
            cartHomeBinding.productInput.findProductEditText.setFocusable(false);
            cartHomeBinding.productInput.findProductEditText.setCursorVisible(false);
            cartHomeBinding.productInput.findProductEditText.setClickable(true);
            cartHomeBinding.productInput.searchIcon.setVisibility(View.VISIBLE);
            cartHomeBinding.productInput.findProductEditText.setHint(R.string.search_product_in_mitalin);
        } else {
            viewBinding.logoImage.setVisibility(View.VISIBLE);
        }
        cartHomeBinding.hamburgerImage.setOnClickListener(this::handleHamburgerClick);
        cartHomeBinding.productInput.findProductEditText.setOnClickListener(this::handleSearchClick);
    }

    private void handleCartClick(View view) {
        onClickComponentCart();
    }

    private void showPendingCartButton(CartHomeBinding viewBinding) {
        viewBinding.homeCartContainer.setVisibility(View.VISIBLE);
        viewBinding.cartContainer.cartCountText.setVisibility(View.VISIBLE);
        // The count text is made visible but given no content.
        viewBinding.cartContainer.cartCountText.setText("");
        viewBinding.homeCartContainer
                .setOnClickListener(this::handleCartClick);
    }
}
