/*
 * Cancels an order from an order-editing screen. The back and cancel buttons are wired through the
 * view binding class: back goes through handleBackNavigation, and cancel opens a confirmation
 * dialog, then sends a cancel request while a progress dialog is shown. A successful reply updates
 * the application's order list and cached line items, records the cancellation in preferences, may
 * switch the stock location, and then restarts the home screen. A failed reply shows a toast or a
 * cannot-edit dialog, and dismissing that dialog runs the same back navigation. The order number
 * and the return target come from the fragment arguments in onCreate.
 */
package com.mitalin.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.callbacks.DialogButtonListener;
import com.mitalin.common.ICartApplication;
import com.mitalin.common.ICartRestError;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.models.FailedItem;
import com.mitalin.models.MultipleLineItemResponse;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivityRouter;
import com.mitalin.util2.DialogUtils;

import java.util.List;

import okhttp3.ResponseBody;

public class BaseEditOrderFragment extends BaseFragment implements DialogInterface.OnDismissListener {

    /**
     * Created lazily by showProgressDialog and reused on later calls; dismissProgressDialog closes
     * it only when it exists and is showing.
     */
    private ProgressDialog progressDialog;

    /**
     * Read from the arguments in onCreate, then replaced by the number in a successful cancel
     * reply, so later lookups use the number the server returned.
     */
    private String orderNumber;
    /**
     * Class to go back to; only OrderWebContentActivity is handled specially, and null or any
     * other class leads home.
     */
    private Class target;

    protected void cancelOrder() {
        AnalyticsTracker.trackEditOrderCancellation("add/remove items");
        requestCancelOrder();
    }

    /**
     * A reply with a body goes to handleCancelResponse; a transport failure and an error status
     * both go to handleCancelFailure, which also hides the progress dialog.
     */
    protected void requestCancelOrder() {
        showProgressDialog(getResources().getString(R.string.Cancelling));

        getApplication().getOrderService().cancelOrder(orderNumber, new BaseCallback<MultipleLineItemResponse>(BaseEditOrderFragment.class.getSimpleName()) {
            @Override
            public void onSuccess(MultipleLineItemResponse multipleLineItemResponse) {
                handleCancelResponse(multipleLineItemResponse);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);

                // There is no server reply on a transport failure, so a null body is passed and
                // the error message is built without one.
                handleCancelFailure(null);
            }

            @Override
            public void onFailureResponse(int statusCode, ResponseBody responseBody) {
                super.onFailureResponse(statusCode, responseBody);

                handleCancelFailure(responseBody);
            }
        });
    }

    protected void dismissProgressDialog() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void navigateToHome() {
        // Uses the wrapper's activity; CLEAR_TOP returns to an existing home activity in the task,
        // removing those above it, instead of stacking a new one.
        Intent intent = new Intent(wrapperFragment.getActivity(), MainHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        wrapperFragment.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    protected void navigateToHomeWithPreviousScreen() {
        Intent intent = new Intent(getActivity(), MainHomeActivity.class);
        // Clearing the task leaves home as the only activity; the previous-screen extra is
        // whatever getScreenName returns, which is null here unless a subclass overrides it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("ICartConstant.KEYS.EXTRAS.PREVIOUS_SCREEN", getScreenName());
        startActivity(intent);
    }

    protected void openOrderWebContent() {
        // Takes the order number from the arguments, not the field, so it keeps the originally
        // passed number even after a cancel reply has changed the field.
        Intent intent = OrderWebContentActivityRouter.newInstance(getArguments().
                getString("ICartConstant.KEYS.ORDER_NUMBER")).create(getActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    protected void handleBackNavigation() {
        if (target == null) {
            navigateToHome();
        } else if (target.equals(OrderWebContentActivity.class)) {
            openOrderWebContent();
        } else {
            navigateToHome();
        }
    }

    protected void handleCancelFailure(ResponseBody responseBody) {
        // Returns before showing any UI once the fragment is detached.
        if(getActivity() == null || !isAdded()) {
            return;
        }

        String errorMessage = ICartRestError.getErrorMessage(context, responseBody);

        // Any error type other than the invalid-state one gets a long toast, including a null
        // body; that one error type instead shows the cannot-edit dialog.
        if (!"Spree::Api::InvalidStateError".equalsIgnoreCase(ICartRestError.getType(responseBody))) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
        } else { // display edit order failed popup
            // Shown after 200 ms, so the runnable checks the activity and fragment manager again,
            // since the fragment may have been detached in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getFragmentManager() == null) {
                        return;
                    }

                    CannotEditOrderDialogFragment cannotEditOrderDialogFragment =
                            CannotEditOrderDialogFragment.newInstance();
                    // The tag lookup stops a second copy of the dialog from being stacked when
                    // failures repeat.
                    if (getFragmentManager().findFragmentByTag("cannotEditOrderDialog") == null
                            && !cannotEditOrderDialogFragment.isAdded()) {

                        // this fragment handles the dialog's dismissal
                        cannotEditOrderDialogFragment.setDismissListener(BaseEditOrderFragment.this);

                        cannotEditOrderDialogFragment
                                .show(getFragmentManager(), "cannotEditOrderDialog");

                        trackScreen("Edit Order Failed Popup");
                    }
                }
            }, 200);
        }
        // Runs at once in both branches, so the progress dialog is gone before the delayed popup
        // appears.
        dismissProgressDialog();
    }

    protected void handleCancelResponse(MultipleLineItemResponse multipleLineItemResponse) {
        // A null reply skips the cache updates but still records the cancellation and navigates
        // home.
        if (multipleLineItemResponse != null) {
            if (multipleLineItemResponse.order != null) {
                getApplication().updateOrderInList(multipleLineItemResponse.order);

                orderNumber = multipleLineItemResponse.order.number;
                // Listeners get the application's active order, which is not necessarily the order
                // that was just cancelled.
                getApplication().getEventBus().notifyCurrentOrderSet(this, getApplication().getActiveOrder());
            }
            if (multipleLineItemResponse.failedItems != null && !multipleLineItemResponse.failedItems.isEmpty()) {
                // Each failed item takes the first cached line item with the same variant id, for
                // example variant 42, marks it out of stock and adds it to that order's line
                // items; later matches are skipped by the break.
                for (FailedItem failedItem : multipleLineItemResponse.failedItems) {
                    List<LineItem> lineItems = getApplication().getLineItems();

                    // With no cached line items nothing can match, so the remaining failed items
                    // are skipped.
                    if (lineItems == null) {
                        break;
                    }

                    for (LineItem lineItem : lineItems) {
                        if (failedItem.variantId == lineItem.variantId) {
                            lineItem.setOutOfStock();
                            // Uses the order number that may have just been replaced above.
                            getApplication().getLineItemsFor(orderNumber).add(lineItem);
                            break;
                        }
                    }
                }
            }
            // clear the cached line items
            getApplication().setLineItems(null);
        }

        // Saved before the attachment check, so the cancellation is recorded even if the fragment
        // is no longer added.
        getApplication().getPreferences().saveLastCancelOrderCategoryName(getCancelCategoryName());
        getApplication().getPreferences().saveLastCancelOrder();

        // Everything after this needs a live activity.
        if(getActivity() == null || !isAdded()) {
            return;
        }

        updateStockLocationFromOrder();

        dismissProgressDialog();
        navigateToHomeWithPreviousScreen();
    }

    /**
     * The stock location of the first line item is used for the whole order; nothing changes when
     * the order has no items or that location is null.
     */
    protected void updateStockLocationFromOrder() {
        Order order = getApplication().getOrderByNumber(orderNumber);

        if (order.lineItems == null || order.lineItems.isEmpty()) {
            return;
        }

        StockLocation newStockLocation = order.lineItems.get(0).stockLocation;

        if (newStockLocation != null) {
            applyStockLocation(newStockLocation);
        }
    }

    /**
     * Returns when the location's remote id equals the current one; otherwise it saves the
     * location, requests the USD exchange rate for its currency, clears dismissed ids and the
     * sub-district, and resets the coordinate and zip code.
     */
    private void applyStockLocation(StockLocation stockLocation) {
        if (stockLocation == null) {
            return;
        }

        ICartApplication application = getApplication();
        if (application.getStockLocationId2() == stockLocation.remoteId) {
            return;
        }

        SharedPreferencesManager preferencesManager = application.getPreferences();
        preferencesManager.saveStockLocation(stockLocation);
        getApplication().getOrderRepository().fetchExchangeRate("USD", stockLocation.country.currency, null);
        application.clearDismissedIds();
        application.subDistrict = null;
        preferencesManager.deleteSubDistrict();

        // With an empty address1 no new sub-district name or sublocality is saved after the
        // deletion above.
        if (!TextUtils.isEmpty(stockLocation.address1)) {
            preferencesManager.saveSubDistrictName(stockLocation.address1);
            preferencesManager.saveSublocality(stockLocation.address1);
        }

        preferencesManager.deleteCoordinate();
        // The new coordinate is built from the saved map address, not from the stock location.
        Address address = getApplication().getPreferences().getMapAddress();
        preferencesManager.saveCoordinate(new Coordinate(Double.valueOf(address.lat), Double.valueOf(address.lon)));

        preferencesManager.deleteZipCode();
        preferencesManager.saveZipCode(stockLocation.zipcode);
    }


    /**
     * Saved in preferences on every cancel reply; subclasses can override it to label their own
     * cancel flow.
     */
    protected String getCancelCategoryName() {
        return "Edit order - Add or remove items";
    }

    /**
     * Only the positive button acts; negative, neutral and cancel do nothing, so the order is left
     * as it was.
     */
    protected void showCancelConfirmation() {
        String title = getResources().getString(R.string.Confirm_Cancellation);
        String content = getResources().getString(R.string.Are_you_sure_want_to_cancel_your_order);
        String positiveText = getResources().getString(R.string.Confirm);
        String negativeText = getResources().getString(R.string.cancel);
        DialogUtils.showCustomViewDialog(getActivity(), title, content, positiveText, negativeText, null, new DialogButtonListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                cancelOrder();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
            }

            @Override
            public void onCancel() {
            }
        }, null);

    }



    @OnClick(R.id.back_button)
    void onBackClick() {
        handleBackNavigation();
    }

    @OnClick(R.id.cancel_button)
    void onCancelClick() {
        showCancelConfirmation();
    }


    /**
     * Reads the arguments under this class's own order-number key, after the base class has read
     * its own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderNumber = getArguments().getString("ICartConstant.KEYS.ORDER_NUMBER");
        target = (Class) getArguments().getSerializable("ICartConstant.EXTRAS.TARGET");
    }

    /**
     * Dismissing the cannot-edit dialog behaves like pressing back.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        BaseEditOrderFragment.this.onBackClick();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ICartConstant.EXTRAS.TARGET", target);
    }

    protected void showProgressDialog(String message) {
        // Built once with the current activity and not cancelable, so neither back nor an outside
        // tap can close it while a request runs; the message is replaced on each call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Null means trackScreen records nothing on resume.
     */
    @Override
    protected String getScreenName() {
        return null;
    }
}
