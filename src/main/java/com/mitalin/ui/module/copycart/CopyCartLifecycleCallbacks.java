/*
 * Coordinates the copy-cart flow across activities as an app-wide activity tracker that is also
 * its own LifecycleOwner. On the first foreground it moves to CREATED and binds its subscribers. A
 * Loaded payload from CopyCartComponent is tracked and, with the flyout flag on, shows a snackbar
 * on the last activity. That snackbar shares the intentUpdateProducts list with this class and
 * fills it as it queues updates; its IntentCopyCart arrives here and stores the payload. A later
 * OrderLoaded with no cart edit in progress shows a success or error popup, then clears the list
 * and the payload.
 */
package com.mitalin.ui.module.copycart;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.util2.ApptimizeHelper;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.CopyCartPayload;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.util.ActivityLifecycleTracker;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.copycart.CopyCartComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentCopyCart;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.BaseSnackbarDialog;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.util.binder.ViewModelBinder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CopyCartLifecycleCallbacks extends ActivityLifecycleTracker implements LifecycleOwner {

    /**
     * Stays INITIALIZED until the first onForeground moves it to CREATED; the bound view models
     * use this lifecycle.
     */
    @VisibleForTesting
    final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    @VisibleForTesting
    List<IntentUpdateProduct> intentUpdateProducts = new ArrayList<>();
    @VisibleForTesting
    @Nullable
    CopyCartPayload copyCartPayload;
    @Nullable
    @VisibleForTesting
    CopyCartSnackbarDialog copyCartSnackbar = null;
    private ICartApplication application;

    /**
     * The feature flag is read lazily on first getValue rather than at construction.
     */
    @VisibleForTesting
    NullSafeUtils.LazyValue<Boolean> copyCartFlyoutFlag
            = new NullSafeUtils.LazyValue<>(ApptimizeHelper.FeatureFlag.COPY_CART_FLYOUT::isEnabled);

    @VisibleForTesting
    NullSafeUtils.LazyValue<CopyCartViewModel> copyCartViewModel
            = ViewModelBinder.bindLifecycle(this::createCopyCartViewModel, this);

    @VisibleForTesting
    NullSafeUtils.LazyValue<OrderViewModel> orderViewModel
            = ViewModelBinder.bindLifecycle(this::createOrderViewModel, this);

    public CopyCartLifecycleCallbacks(ICartApplication application) {
        this.application = application;
    }

    /**
     * Scoped to the application's view model store, so every activity gets the same instance.
     */
    private CopyCartViewModel createCopyCartViewModel() {
        return new ViewModelProvider(application,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application))
                .get(CopyCartViewModel.class);
    }

    private OrderViewModel createOrderViewModel() {
        return new ViewModelProvider(application,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application))
                .get(OrderViewModel.class);
    }

    /**
     * Any previous snackbar is dismissed first so only one is shown. The Loaded event is
     * re-emitted to the new snackbar's CopyCartComponent after show.
     */
    private void showCopyCartSnackbar(Loaded loaded, Activity activity) {
        NullSafeUtils.consumeIfPresent(copyCartSnackbar, BaseSnackbarDialog::dismiss);
        copyCartSnackbar = createCopyCartSnackbar(intentUpdateProducts);
        copyCartSnackbar.show(activity);
        EventObservable.get(copyCartSnackbar).emit(CopyCartComponent.class, loaded);
    }

    /**
     * Does nothing for activities that are not AppCompatActivity; a null or empty message is
     * replaced by the default error text.
     */
    private void showErrorPopupDialog(String message, Activity activity) {
        if (activity instanceof AppCompatActivity) {
            String finalMessage = StringUtils.isEmpty(message)
                    ? activity.getString(R.string.default_error_message_new)
                    : message;

            // drawable resource id of the dialog icon
            PopupDialogFragmentRouter.newInstance(
                    2131231762,
                    finalMessage,
                    activity.getString(R.string.error),
                    activity.getString(R.string.ok)
            ).create().show(((AppCompatActivity) activity).getSupportFragmentManager(),
                    getClass().getSimpleName());
        }
    }

    /**
     * productCount both picks the plural form and fills the format, followed by productSource; for
     * example, 3 gives the plural form for three with 3 and the source name.
     */
    private void showSuccessPopupDialog(int productCount, String productSource, Activity activity) {
        if (activity instanceof AppCompatActivity) {
            String finalMessage = activity.getResources().getQuantityString(
                    R.plurals.items_copied_from,
                    productCount,
                    productCount,
                    productSource
            );

            // drawable resource id of the dialog icon
            PopupDialogFragmentRouter.newInstance(
                    2131231740,
                    activity.getString(R.string.availability_and_promo),
                    finalMessage,
                    activity.getString(R.string.got_it)
            ).create().show(((AppCompatActivity) activity).getSupportFragmentManager(),
                    getClass().getSimpleName());
        }
    }

    /**
     * No dialog is shown when there is no last activity.
     */
    private void showErrorDialog(String message) {
        NullSafeUtils.consumeIfPresent(
                getLastActivity(),
                activity -> showErrorPopupDialog(message, activity)
        );
    }

    private void showSuccessDialog(int productCount, String productSource) {
        NullSafeUtils.consumeIfPresent(
                getLastActivity(),
                activity -> showSuccessPopupDialog(productCount, productSource, activity)
        );
    }

    /**
     * showCopyCartSnackbar creates every snackbar through this method.
     */
    public CopyCartSnackbarDialog createCopyCartSnackbar(List<IntentUpdateProduct> intentUpdateProducts) {
        return new CopyCartSnackbarDialog(intentUpdateProducts);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Subscribe(UiStateEvent.class)
    public void intentCopyCart(IntentCopyCart intentCopyCart) {
        this.copyCartPayload = intentCopyCart.getCopyCartPayload();
    }

    @Subscribe(CopyCartComponent.class)
    public void onCopyCartLoaded(Loaded<CopyCartPayload> payloadLoaded) {
        // Tracking runs whatever the flag says; the snackbar appears only when the flag is
        // Boolean.TRUE, so a null flag counts as off.
        SegmentTracker.trackCopyCartPayload(payloadLoaded.getData(), copyCartFlyoutFlag.getValue());

        if (Boolean.TRUE.equals(copyCartFlyoutFlag.getValue())) {
            NullSafeUtils.consumeIfPresent(
                    getLastActivity(),
                    activity -> showCopyCartSnackbar(payloadLoaded, activity)
            );
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // The INITIALIZED check makes this one-time: only the first foreground triggers ON_CREATE,
        // binds subscribers and subscribes to order updates.
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.INITIALIZED) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            EventObservable.bindSubscriber(this, EventObservable.get(this));
            orderViewModel.getValue().subscribeOrderSet(EventObservable.get(this));
        }
    }

    @Subscribe(UserInteractionEvent.class)
    public void onIntentUpdateProduct(IntentUpdateProduct intentUpdateProduct) {
        // contains relies on IntentUpdateProduct equality; products already queued by the snackbar
        // skip the availability request.
        if (intentUpdateProducts.contains(intentUpdateProduct)) {
            return;
        }
        copyCartViewModel.getValue().getAvailableItems(
                EventObservable.get(this),
                intentUpdateProduct.getOrder()
        );
    }

    /**
     * Waits for an order load with a pending copy and no cart edit in progress before summarising
     * the copy.
     */
    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void onOrderLoaded(OrderLoaded orderLoaded) {
        // drop event when copy cart payload is null
        if (copyCartPayload == null) {
            return;

            // drop event when order is still in progress
        } else if (NullSafeUtils.mapOrDefault(
                orderLoaded.getEditingCartInProgress(),
                EditingCartInProgress::isCartInProgress,
                false))
        {
            return;
        }

        // Takes the first queued product whose batch has an error and returns that error. For
        // example, with two queued products where only the second batch failed, that error's
        // message is shown; null means no batch failed.
        Throwable batchError = NullSafeUtils.mapOrNull(
                NullSafeUtils.find(
                        this.intentUpdateProducts,
                        intentUpdateProduct -> orderLoaded.getEditingCartInProgress().getBatchError(intentUpdateProduct.getBatchId()) != null
                ),
                intentUpdateProduct -> orderLoaded.getEditingCartInProgress().getBatchError(intentUpdateProduct.getBatchId())
        );

        boolean isCopySuccess = batchError == null;

        // The list is cleared before the dialogs so the next copy starts empty, including for the
        // snackbar that shares it.
        intentUpdateProducts.clear();
        SegmentTracker.trackCopyCartSummary(copyCartPayload, isCopySuccess);

        if (isCopySuccess) {
            // Counts distinct products, not quantities: a map {A:2, B:5} gives 2. After the
            // dialog, the payload reset makes later OrderLoaded events wait for a new
            // IntentCopyCart.
            int productCount = NullSafeUtils.mapOrDefault(copyCartPayload, p -> p.getProductQuantityMap().size(), 0);
            String productSource = NullSafeUtils.mapOrNull(copyCartPayload, p -> p.getStockLocationSource().name);

            showSuccessDialog(productCount, productSource);

        } else {
            showErrorDialog(batchError.getMessage());
        }

        // reset copy cart payload
        copyCartPayload = null;
    }

}
