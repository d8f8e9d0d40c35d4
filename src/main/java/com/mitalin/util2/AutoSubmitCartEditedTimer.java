/*
 * Debounces cart edits for one order: each schedule call records the item, its quantity and a
 * pending action code, then restarts a one-second countdown so that only the last edit in a burst
 * is sent. When the countdown finishes, onFinish makes sure an order exists (loading one if
 * needed) and dispatches to the add, update or remove submitter. Each submitter calls the order
 * service's updateLineItems and keeps the shared EditingCartInProgress trackers and event bus in
 * step before and after the request. The timer is reused across bursts, so pendingMode carries
 * state between schedule calls and is cleared after each dispatch.
 */
package com.mitalin.util2;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.common.ICartRestError;
import com.mitalin.fragments.dialogs.OutOfTimeDialogFragment;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.models.MultipleLineItemResponse;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.response.ServerExceptionResponse;

import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

/**
 * pendingMode holds 0 for nothing pending, 1 for add, 2 for update and 3 for remove;
 * dispatchAction maps these codes to submitters.
 */
public class AutoSubmitCartEditedTimer extends CountDownTimer {
    /**
     * Passed as the tag to every BaseCallback created here.
     */
    public static String TAG = "AutoSubmitCartEditedTimer";

    /**
     * onStart fires when the timer finishes, before any request. Exactly one of onUpdateSuccess or
     * onUpdateFailure follows once a submitted request returns and the order still resolves.
     */
    public interface CartUpdateCallback<T> {
        void onStart();

        void onUpdateSuccess(T response);

        void onUpdateFailure(Throwable error);
    }

    private ICartApplication cartApplication;
    private Context context;
    private CartUpdateCallback<MultipleLineItemResponse> callback;
    /**
     * lineItemId holds only the item of the most recent schedule call; an earlier call in the same
     * one-second window is overwritten.
     */
    private long lineItemId, orderId;
    private int quantity;
    /**
     * Starts at 0, is rewritten by every schedule call and is reset to 0 at the end of onFinish.
     */
    private int pendingMode;
    /**
     * Stays null when built with the constructor that takes no order number, so getOrderNumber
     * resolves it on each call until onFinish assigns it after loading an order.
     */
    private String orderNumber;
    /**
     * Choice or modifier ids from the last schedule call, passed unchanged to updateLineItems;
     * null when the shorter overloads are used.
     */
    private List<Long> itemIds;

    public AutoSubmitCartEditedTimer(String orderNumber, long orderId, ICartApplication cartApplication, Context context, CartUpdateCallback<MultipleLineItemResponse> callback) {
        // A one-second total with a one-second interval: onTick does nothing, so onFinish fires
        // one second after the last start() made by a schedule call.
        super(1000, 1000);
        this.cartApplication = cartApplication;
        this.context = context;
        this.callback = callback;
        this.orderNumber = orderNumber;
        this.orderId = orderId;
    }

    /**
     * orderNumber is left null here, so the order is found through orderId or the active order in
     * getOrderNumber.
     */
    public AutoSubmitCartEditedTimer(long orderId, ICartApplication cartApplication, Context context, CartUpdateCallback<MultipleLineItemResponse> callback) {
        super(1000, 1000);
        this.cartApplication = cartApplication;
        this.context = context;
        this.callback = callback;
        this.orderId = orderId;
    }

    /**
     * Builds the dialog right away but shows it 100 ms later from a posted Runnable; context must
     * be a FragmentActivity for the cast inside the Runnable.
     */
    private void showOutOfTimeDialog() {
        final OutOfTimeDialogFragment outOfTimeDialogFragment = OutOfTimeDialogFragment.newInstance();

        // The no-argument Handler uses the Looper of the thread that calls this method.
        Handler mainHandler = new Handler();
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                outOfTimeDialogFragment.setCancelable(false);
                FragmentActivity activity = (FragmentActivity) AutoSubmitCartEditedTimer.this.context;
                // Shows the dialog only if one with the same tag is not already attached, so
                // repeated 422 responses do not stack dialogs.
                if (activity.getSupportFragmentManager().findFragmentByTag(OutOfTimeDialogFragment.TAG) == null)
                    outOfTimeDialogFragment.show(activity.getSupportFragmentManager(), OutOfTimeDialogFragment.TAG);
            }
        };
        mainHandler.postDelayed(myRunnable, 100);

    }

    /**
     * Moves the item from the countdown tracker to the in-progress tracker with the new quantity,
     * announces the order so listeners can show the pending state, then sends the request.
     */
    private void submitUpdate() {
        getEditingCart().removeItemFromUpdateCartCountdown(lineItemId);
        getEditingCart().addItemToUpdateCartInProgress(lineItemId, quantity);
        cartApplication.getEventBus().notifyCurrentOrderSet(this, getOrder());
        try {
            // The in-progress countdown counts requests in flight for this item; each callback
            // below removes one entry and drops the pending quantity only once none remain, so
            // overlapping requests keep it until the last returns.
            getEditingCart().addItemToUpdateCartInProgressCountdown(lineItemId);
            cartApplication.getOrderService().updateLineItems(getOrderNumber(), getOrderId(), lineItemId, quantity, null, null, itemIds, new BaseCallback<MultipleLineItemResponse>(TAG) {
                @Override
                public void onSuccess(MultipleLineItemResponse response) {
                    // If the order no longer resolves, the callback returns before touching any
                    // tracker or the caller's callback.
                    if (getOrder() == null)
                        return;

                    // The server's order replaces the stored copy before listeners are notified,
                    // so they see the confirmed quantities.
                    cartApplication.updateOrderInList(response.order);
                    cartApplication.getEventBus().notifyCurrentOrderSet(this, getOrder());

                    getEditingCart().removeItemToUpdateCartInProgressCountdown(lineItemId);

                    // if everything finish then remove the quantity pending tracker
                    if (!getEditingCart().hasItemToUpdateCartInProgressCountdown(lineItemId))
                        getEditingCart().removeItemFromUpdateCartInProgress(lineItemId);

                    if (AutoSubmitCartEditedTimer.this.callback != null)
                        AutoSubmitCartEditedTimer.this.callback.onUpdateSuccess(response);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getOrder() == null)
                        return;

                    getEditingCart().removeItemToUpdateCartInProgressCountdown(lineItemId);

                    // if everything finish then remove the quantity pending tracker
                    if (!getEditingCart().hasItemToUpdateCartInProgressCountdown(lineItemId))
                        getEditingCart().removeItemFromUpdateCartInProgress(lineItemId);

                    cartApplication.getEventBus().notifyCurrentOrderSet(this, getOrder());

                    if (AutoSubmitCartEditedTimer.this.callback != null)
                        AutoSubmitCartEditedTimer.this.callback.onUpdateFailure(t);
                }

                @Override
                public void onFailureResponse(int responseCode, ResponseBody responseBody) {
                    if (getOrder() == null)
                        return;

                    getEditingCart().removeItemToUpdateCartInProgressCountdown(lineItemId);

                    // if everything finish then remove the quantity pending tracker
                    if (!getEditingCart().hasItemToUpdateCartInProgressCountdown(lineItemId))
                        getEditingCart().removeItemFromUpdateCartInProgress(lineItemId);

                    ICartRestError error = ICartRestError.parseError(responseBody);
                    // Only a 422 whose error type equals FINISHED_ORDER_TYPE opens the out-of-time
                    // dialog. Every other error just goes to onUpdateFailure.
                    if (responseCode == 422 && !StringUtils.isEmpty(error.type)) {
                        if (error.type.contentEquals(ICartRestError.FINISHED_ORDER_TYPE)) {
                            showOutOfTimeDialog();
                        }
                    }
                    // The 422 finished-order case also reaches this line, so the caller gets a
                    // failure whether or not the dialog was shown.
                    if (AutoSubmitCartEditedTimer.this.callback != null)
                        AutoSubmitCartEditedTimer.this.callback.onUpdateFailure(new com.mitalin.snowflakes.hoverfly.exceptions.ApiErrorException(ICartRestError.getErrorMessage(cartApplication, error)));
                }
            });
        } catch (JSONException e) {
            // If updateLineItems throws either checked exception, only the stack trace is printed
            // and no callback method runs.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as submitUpdate, but also raises the new-added counter before the request; each
     * callback that passes the null-order check lowers it again.
     */
    private void submitAddItem() {
        getEditingCart().removeItemFromUpdateCartCountdown(lineItemId);
        getEditingCart().addItemToUpdateCartInProgress(lineItemId, quantity);
        getEditingCart().incrementNewAddedCounter();
        cartApplication.getEventBus().notifyCurrentOrderSet(this, getOrder());

        try {
            getEditingCart().addItemToUpdateCartInProgressCountdown(lineItemId);
            cartApplication.getOrderService().updateLineItems(getOrderNumber(), getOrderId(), lineItemId, quantity, null, null, itemIds, new BaseCallback<MultipleLineItemResponse>(TAG) {
                @Override
                public void onSuccess(MultipleLineItemResponse response) {
                    if (getOrder() == null)
                        return;

                    getEditingCart().removeItemToUpdateCartInProgressCountdown(lineItemId);
                    getEditingCart().decrementNewAddedCounter();
                    // The caller's success callback runs before the stored order is replaced with
                    // the response.
                    if (AutoSubmitCartEditedTimer.this.callback != null)
                        AutoSubmitCartEditedTimer.this.callback.onUpdateSuccess(response);

                    // Read before updateOrderInList so it reflects the cart as it was before this
                    // add; if it was empty, the order number is saved as the last first-time add.
                    boolean emptyCart = getOrder().isEmptyCart();
                    cartApplication.updateOrderInList(response.order);
                    cartApplication.getEventBus().notifyCurrentOrderSet(this, getOrder());

                    LineItem item = getOrder().getLineItem(lineItemId);
                    // This local quantity shadows the field; it is the server-side quantity, and
                    // the pending quantity is dropped when the item is gone or this equals the
                    // in-progress quantity, e.g. 3 and 3.
                    int quantity = getOrder().getQuantityForProductCellAndDetail(lineItemId, orderId);
                    // if everything finish then remove the quantity pending tracker
                    if (item == null || quantity == getEditingCart().getQuantityInProgressInCart(lineItemId))
                        getEditingCart().removeItemFromUpdateCartInProgress(lineItemId);

                    if (emptyCart) // successful save first time add to cart
                        cartApplication.getPreferences().saveLastFirstTimeAddToCart(getOrder().number);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getOrder() == null)
                        return;

                    getEditingCart().removeItemToUpdateCartInProgressCountdown(lineItemId);
                    getEditingCart().decrementNewAddedCounter();
                    // Unlike the update path, a failed add drops the pending quantity without
                    // checking for other requests in flight.
                    getEditingCart().removeItemFromUpdateCartInProgress(lineItemId);
                    cartApplication.getEventBus().notifyCurrentOrderSet(this, getOrder());

                    if (AutoSubmitCartEditedTimer.this.callback != null)
                        AutoSubmitCartEditedTimer.this.callback.onUpdateFailure(t);
                }

                @Override
                public void onFailureResponse(int responseCode, ResponseBody responseBody) {
                    if (getOrder() == null)
                        return;

                    // show out of time dialog if there is an issue
                    ICartRestError error = ICartRestError.parseError(responseBody);
                    if (responseCode == 422 && !StringUtils.isEmpty(error.type)) {
                        if (error.type.contentEquals(ICartRestError.FINISHED_ORDER_TYPE)) {
                            showOutOfTimeDialog();
                        }
                    }

                    // Runs after the dialog check, so the trackers are cleared whether or not the
                    // dialog is posted.
                    getEditingCart().removeItemToUpdateCartInProgressCountdown(lineItemId);
                    getEditingCart().decrementNewAddedCounter();
                    getEditingCart().removeItemFromUpdateCartInProgress(lineItemId);
                    cartApplication.getEventBus().notifyCurrentOrderSet(this, getOrder());

                    if (AutoSubmitCartEditedTimer.this.callback != null)
                        AutoSubmitCartEditedTimer.this.callback.onUpdateFailure(new com.mitalin.snowflakes.hoverfly.exceptions.ApiErrorException(ICartRestError.getErrorMessage(cartApplication, error)));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only from mode 1 when no order resolves; when authentication is not required it
     * loads an order from the server and then submits the add, otherwise it shows the default
     * error toast.
     */
    private void createCartAndAdd() {
        // Login required to add when no order available
        if (!cartApplication.getPreferences().isRequireAuthentication()) {
            cartApplication.loadOrderFromServer(new BaseCallback<Order>(TAG) {
                @Override
                public void onSuccess(Order response) {
                    submitAddItem();
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(context, context.getString(R.string.default_error_message_new), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.default_error_message_new), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A mode outside 1 to 3, such as 0 after a cancelled add, matches no case and sends nothing.
     */
    private void dispatchAction(int mode) {
        // 1: add, 2: update, 3: remove
        switch (mode) {
            case 1:
                if (getOrder() == null) {
                    createCartAndAdd();
                } else {
                    submitAddItem();
                }
                break;
            case 2:
                submitUpdate();
                break;
            case 3:
                submitRemove();
                break;
        }
    }

    /**
     * Registers quantity 0 as in progress and lowers the new-added counter before sending; every
     * callback that passes the null-order check raises it back, on success as well as on failure.
     */
    private void submitRemove() {
        getEditingCart().removeItemFromUpdateCartCountdown(lineItemId);
        getEditingCart().addItemToUpdateCartInProgress(lineItemId, 0);
        cartApplication.getEventBus().notifyCurrentOrderSet(this, getOrder());
        getEditingCart().decrementNewAddedCounter();

        try {
            getEditingCart().addItemToUpdateCartInProgressCountdown(lineItemId);
            cartApplication.getOrderService().updateLineItems(getOrderNumber(), getOrderId(), lineItemId, quantity, null, null, itemIds, new BaseCallback<MultipleLineItemResponse>(TAG) {
                @Override
                public void onSuccess(MultipleLineItemResponse response) {
                    if (getOrder() == null)
                        return;

                    getEditingCart().incrementNewAddedCounter();
                    cartApplication.updateOrderInList(response.order);
                    cartApplication.getEventBus().notifyCurrentOrderSet(this, getOrder());

                    getEditingCart().removeItemToUpdateCartInProgressCountdown(lineItemId);

                    // if everything finish then remove the quantity pending tracker
                    if (!getEditingCart().hasItemToUpdateCartInProgressCountdown(lineItemId))
                        getEditingCart().removeItemFromUpdateCartInProgress(lineItemId);

                    if (AutoSubmitCartEditedTimer.this.callback != null)
                        AutoSubmitCartEditedTimer.this.callback.onUpdateSuccess(response);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getOrder() == null)
                        return;

                    getEditingCart().incrementNewAddedCounter();
                    getEditingCart().removeItemToUpdateCartInProgressCountdown(lineItemId);

                    // if everything finish then remove the quantity pending tracker
                    if (!getEditingCart().hasItemToUpdateCartInProgressCountdown(lineItemId))
                        getEditingCart().removeItemFromUpdateCartInProgress(lineItemId);

                    cartApplication.getEventBus().notifyCurrentOrderSet(this, getOrder());

                    if (AutoSubmitCartEditedTimer.this.callback != null)
                        AutoSubmitCartEditedTimer.this.callback.onUpdateFailure(t);
                }

                @Override
                public void onFailureResponse(int responseCode, ResponseBody responseBody) {
                    if (getOrder() == null)
                        return;

                    getEditingCart().incrementNewAddedCounter();
                    getEditingCart().removeItemToUpdateCartInProgressCountdown(lineItemId);

                    // if everything finish then remove the quantity pending tracker
                    if (!getEditingCart().hasItemToUpdateCartInProgressCountdown(lineItemId))
                        getEditingCart().removeItemFromUpdateCartInProgress(lineItemId);

                    cartApplication.getEventBus().notifyCurrentOrderSet(this, getOrder());

                    // The server exception's type becomes the message of the error passed to
                    // onUpdateFailure.
                    ServerExceptionResponse exception = ICartRestError.showMessage(cartApplication, responseBody);

                    if (AutoSubmitCartEditedTimer.this.callback != null)
                        AutoSubmitCartEditedTimer.this.callback.onUpdateFailure(new com.mitalin.snowflakes.hoverfly.exceptions.ApiErrorException(exception.type));
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the tracker by getOrderNumber on every call, so it follows whichever order number
     * resolves at that moment.
     */
    public EditingCartInProgress getEditingCart() {
        return cartApplication.getEditingCart(getOrderNumber());
    }

    /**
     * When orderNumber is null the result is not stored: orderId 7 with a matching order yields
     * that order's number; orderId 7 with no match yields an empty string; orderId 0 with an
     * active order yields the active order's number; orderId 0 with no active order yields an
     * empty string.
     */
    public String getOrderNumber() {
        String ordNumber = orderNumber;
        if (ordNumber == null) {
            if ((orderId > 0) || (cartApplication.getActiveOrder() == null)) {
                Order order = orderId > 0 ? cartApplication.getOrderForStockLocation(orderId) : null;
                if (order != null)
                    ordNumber = order.number;
                else
                    ordNumber = "";
            } else {
                ordNumber = cartApplication.getActiveOrder().number;
            }
        }

        return ordNumber;
    }

    /**
     * Returns whatever the application maps to the resolved number; callers treat null as no
     * order.
     */
    public Order getOrder() {
        return cartApplication.getOrderByNumber(getOrderNumber());
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * Called on the timer's thread when the countdown ends, after the last schedule call's
     * restart.
     */
    @Override
    public void onFinish() {
        // Returns before pendingMode is reset, so the pending mode stays for the next schedule
        // call.
        if (context == null)
            return;

        if (callback != null)
            callback.onStart();

        // pendingMode is cleared at the end of this method before an order load can finish, so the
        // mode is copied here for the deferred dispatch.
        int capturedAction = pendingMode;

        if (getOrder() == null) {
            cartApplication.loadCurrentStockOrder(new BaseCallback(TAG) {
                @Override
                public void onSuccess(Object response) {
                    // Fixes orderNumber to the loaded active order, so later getOrderNumber calls
                    // stop resolving it through orderId.
                    orderNumber = cartApplication.getActiveOrder().number;

                    dispatchAction(capturedAction);
                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                    Toast.makeText(context, context.getString(R.string.default_error_message_new), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            dispatchAction(capturedAction);
        }

        // reset pendingMode to 0
        pendingMode = 0;
    }

    public void scheduleUpdate(long lineItemId, int quantity) {
        scheduleUpdate(lineItemId, quantity, null);
    }

    public void scheduleUpdate(long lineItemId, int quantity, Long variantId) {
        scheduleUpdate(lineItemId, quantity, variantId, null);
    }

    /**
     * Turns a pending remove into an update; any other state, including 0 or 2, becomes 1 and is
     * sent as an add. For example, scheduleRemove(5) and then scheduleUpdate(5, 3) within a second
     * sends an update with quantity 3.
     */
    public void scheduleUpdate(long lineItemId, int quantity, Long variantId, List<Long> choiceIds) {
        if (pendingMode == 3) {
            pendingMode = 2; // update
        } else {
            pendingMode = 1;
        }

        // Records the quantity in the countdown tracker right away, so the UI can show it before
        // the request is sent.
        getEditingCart().addItemToUpdateCartCountdown(lineItemId, quantity);

        this.lineItemId = lineItemId;
        this.quantity = quantity;
        this.itemIds = choiceIds;

        // Cancelling before starting restarts the full second, so rapid calls push the request
        // back until the edits stop.
        cancel();
        start();
    }

    public void scheduleRemove(long lineItemId) {
        scheduleRemove(lineItemId, null);
    }

    public void scheduleRemove(long lineItemId, Long variantId) {
        scheduleRemove(lineItemId, variantId, null);
    }

    /**
     * A remove that follows a pending add cancels both and sends nothing. For example,
     * scheduleUpdate(5, 2) sets mode 1, then scheduleRemove(5) clears the mode, stops the timer
     * and removes item 5 from the countdown tracker.
     */
    public void scheduleRemove(long lineItemId, Long variantId, List<Long> modifierIds) {
        if (pendingMode == 1) { // cancel add if have not perform an action (remove state) still pending
            pendingMode = 0;
            cancel();
            // Uses the stored item id from the pending add, not this call's argument.
            getEditingCart().removeItemFromUpdateCartCountdown(this.lineItemId);
            return;
        }

        pendingMode = 3;
        this.lineItemId = lineItemId;
        getEditingCart().addItemToUpdateCartCountdown(lineItemId, 0);
        this.quantity = 0;

        this.itemIds = modifierIds;

        cancel();
        start();
    }

    public void scheduleAdd(long lineItemId, int quantity) {
        scheduleAdd(lineItemId, quantity, null);
    }

    public void scheduleAdd(long lineItemId, int quantity, Long variantId) {
        scheduleAdd(lineItemId, quantity, variantId, null);
    }

    /**
     * A pending add stays an add; any other state, including a pending remove or nothing pending,
     * becomes an update.
     */
    public void scheduleAdd(long lineItemId, int quantity, Long variantId, List<Long> modifierIds) {
        if (pendingMode == 1) { // add to add
            pendingMode = 1;
        } else {
            pendingMode = 2;
        }

        getEditingCart().addItemToUpdateCartCountdown(lineItemId, quantity);

        this.lineItemId = lineItemId;
        this.quantity = quantity;

        this.itemIds = modifierIds;

        cancel();
        start();
    }

    /**
     * Used both to build the request and by getOrderNumber to find the order when no number was
     * given.
     */
    public long getOrderId() {
        return orderId;
    }
}
