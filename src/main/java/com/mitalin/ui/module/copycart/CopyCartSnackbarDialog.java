/*
 * Snackbar that hosts the copy-cart component and carries out the copy. On IntentCopyCart it
 * broadcasts the intent to UiStateEvent subscribers, builds an IntentUpdateProduct for each
 * product in the payload and adds it to the list shared with its creator. It then requests each
 * update through either the cart-screen call or the general call. onProgress stays set until an
 * OrderLoaded arrives with no cart edit in progress, which dismisses the snackbar; a dismiss
 * intent closes it directly.
 */
package com.mitalin.ui.module.copycart;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.CopyCartPayload;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.copycart.CopyCartComponent;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentCopyCart;
import com.mitalin.ui.event.userinteractionevent.IntentDismissCopyCartSnackbar;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.module.BaseSnackbarDialog;
import com.mitalin.ui.module.WrapperSnackbar;
import com.mitalin.ui.module.cart.CartActivity;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.ui.viewmodel.UpdateOrderMultipleItemViewModel;
import com.mitalin.util.binder.ViewModelBinder;

import java.util.List;
import java.util.Map;

public class CopyCartSnackbarDialog extends BaseSnackbarDialog {

    /**
     * Owned by the creator and shared with it; this class only appends to it.
     */
    private final List<IntentUpdateProduct> intentUpdateProducts;

    /**
     * Set from IntentCopyCart until a settled OrderLoaded arrives; onOrderLoaded ignores events
     * while it is false.
     */
    @Nullable
    @VisibleForTesting
    boolean onProgress = false;

    /**
     * Bound to the application owner, while orderViewModel uses the snackbar's default binding.
     */
    @VisibleForTesting
    NullSafeUtils.LazyValue<UpdateOrderMultipleItemViewModel> updateOrderMultipleItemViewModel
            = ViewModelBinder.bindSnackbar(this, WrapperSnackbar.VIEW_MODEL_PROVIDER_APPLICATION_OWNER, UpdateOrderMultipleItemViewModel.class);

    @VisibleForTesting
    NullSafeUtils.LazyValue<OrderViewModel> orderViewModel
            = ViewModelBinder.bindSnackbar(this, OrderViewModel.class);

    public CopyCartSnackbarDialog(List<IntentUpdateProduct> intentUpdateProductList) {
        this.intentUpdateProducts = intentUpdateProductList;
    }

    /**
     * Decides which update call onIntentCopyCart uses.
     */
    public boolean isCartScreen() {
        return this.getActivity() instanceof CartActivity;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.component_copy_cart;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        orderViewModel.getValue().subscribeOrderSet(wrapper.getEventObservable());
    }

    @Override
    public void onInitiateComponent(@NonNull View view) {
        super.onInitiateComponent(view);
        ComponentProviders.of(this).add(CopyCartComponent.class, view);
    }

    @Subscribe(CopyCartComponent.class)
    public void onIntentCopyCart(IntentCopyCart intentCopyCart) {
        // Set before the broadcast and reset when the payload is null, so a snackbar with nothing
        // to copy never dismisses itself through onOrderLoaded.
        onProgress = true;

        // emit event to LifecycleCallback class
        EventObservable.emitAll(UiStateEvent.class, intentCopyCart);

        CopyCartPayload copyCartPayload = intentCopyCart.getCopyCartPayload();
        if (copyCartPayload == null) {
            onProgress = false;
            return;
        }
        Order order = null;
        // The payload is non-null here, so this is the target stock location's remoteId.
        Long supplierId = NullSafeUtils.mapOrDefault(
                copyCartPayload,
                p -> p.getStockLocationTarget().remoteId,
                -1L
        );

        // The order is looked up on the first entry, not at all for an empty map, and again on
        // each entry while the lookup keeps returning null.
        for (Map.Entry<Product, Integer> entry : copyCartPayload.getProductQuantityMap().entrySet()) {
            if (order == null) {
                ICartApplication app = (ICartApplication) getApplication();
                order = NullSafeUtils.mapOrNull(app, a -> a.getOrderByNumber(copyCartPayload.getOrderNumber()));
            }

            Product product = entry.getKey();
            LineItem lineItem = NullSafeUtils.mapOrNull(
                    order,
                    o -> o.getLineItem(product.getVariantId())
            );

            // A product already in the order gets 1 and its current quantity, otherwise 0 and 0;
            // for example, an existing line of quantity 4 gives (product, 1, requested, order, -1,
            // 4).
            IntentUpdateProduct intentUpdateProduct = new IntentUpdateProduct(
                    product,
                    NullSafeUtils.mapOrDefault(lineItem, l -> 1, 0),
                    entry.getValue(),
                    order,
                    -1,
                    NullSafeUtils.mapOrDefault(lineItem, l -> l.quantity, 0)
            );
            // Added to the shared list, where CopyCartLifecycleCallbacks looks for batch errors
            // and skips availability requests.
            intentUpdateProducts.add(intentUpdateProduct);

            SegmentTracker.trackCopyCart(product, order);

            // In Cart Screen, update product through the cart-specific update
            if (isCartScreen()) {
                updateOrderMultipleItemViewModel.getValue()
                        .updateMultipleItemCart(
                                wrapper.getEventObservable(),
                                intentUpdateProduct,
                                supplierId
                        );
            } else {
                updateOrderMultipleItemViewModel.getValue()
                        .updateMultipleItem(
                                wrapper.getEventObservable(),
                                intentUpdateProduct,
                                supplierId,
                                null
                        );
            }
        }
    }

    /**
     * Dismisses the snackbar once a copy is running and the order load reports no cart edit in
     * progress.
     */
    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void onOrderLoaded(OrderLoaded orderLoaded) {
        // drop event when CopyCartSnackbarDialog is not on progress
        if(!onProgress) {
            return;

            // drop event when order is still in progress
        } else if(NullSafeUtils.mapOrDefault(
                orderLoaded.getEditingCartInProgress(),
                EditingCartInProgress::isCartInProgress,
                false))
        {
            return;
        }

        onProgress = false;
        dismiss();
    }

    /**
     * Dismisses immediately and leaves onProgress as it is.
     */
    @Subscribe(CopyCartComponent.class)
    public void intentDismissCopyCartSnackbar(IntentDismissCopyCartSnackbar intentDismissCopyCartSnackbar) {
        dismiss();
    }
}
