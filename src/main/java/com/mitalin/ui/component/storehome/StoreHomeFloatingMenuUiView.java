/*
 * Binds the BuyAgainFavoritesBinding layout and toggles its container. While the menu is shown,
 * its two text views emit navigation events on the event bus, keyed to
 * StoreHomeFloatingMenuComponent. Both methods do nothing when viewBinding is null.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitalin.binding.BuyAgainFavoritesBinding;
import com.mitalin.common.ViewVisibilityUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.event.IntentOpenReorderQuickly;
import com.mitalin.ui.event.userinteractionevent.IntentOpenMyList;

public final class StoreHomeFloatingMenuUiView extends BaseUiViewBinding<BuyAgainFavoritesBinding> {
    public StoreHomeFloatingMenuUiView(View container, EventObservable eventObservable) {
        super(container, eventObservable);
    }

    @Override
    protected BuyAgainFavoritesBinding getViewBinding(final View container) {
        return BuyAgainFavoritesBinding.bind(container);
    }

    public final void showFloatingMenu() {
        if (viewBinding != null) {
            ConstraintLayout componentFloatingMenu = viewBinding.container;
            ViewVisibilityUtils.show(componentFloatingMenu);
            // The listeners are reassigned on every show call, so earlier ones are replaced rather
            // than stacked. Hiding the menu leaves them attached.
            viewBinding.buyItAgainTextView.setOnClickListener(v -> {
                IntentOpenReorderQuickly intentOpenReorderQuickly = new IntentOpenReorderQuickly();
                // Opens the reorder screen at tab position 1 and tags the event with the source
                // "bottom bar", as the favorites event is also tagged.
                intentOpenReorderQuickly.setTabPosition(1);
                intentOpenReorderQuickly.setSource("bottom bar");
                this.eventObservable.emit(StoreHomeFloatingMenuComponent.class, intentOpenReorderQuickly);
            });
            // The favorites click emits IntentOpenMyList with the same source and no tab position.
            viewBinding.favoritesTextView.setOnClickListener(v -> {
                IntentOpenMyList intentOpenMyList = new IntentOpenMyList();
                intentOpenMyList.setSource("bottom bar");
                this.eventObservable.emit(StoreHomeFloatingMenuComponent.class, intentOpenMyList);
            });
        }
    }

    public final void hideFloatingMenu() {
        if (viewBinding != null) {
            ConstraintLayout componentFloatingMenu = viewBinding.container;
            // Unlike showFloatingMenu, this method null-checks the container before hiding it.
            if (componentFloatingMenu != null) {
                ViewVisibilityUtils.hide(componentFloatingMenu);
            }
        }
    }
}
