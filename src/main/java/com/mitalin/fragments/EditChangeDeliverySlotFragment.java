/*
 * Lets the user change the delivery slot of an existing order, identified by the order number in
 * the fragment arguments. When the activity is created, it fetches the order, stores it in order2
 * and, once it arrives, enables the slot row and shows the first shipment's slot. Tapping the row
 * opens the delivery options screen with request code 20. A slot picked there passes through a
 * confirm dialog and then a changeDeliverySlot request. On success the app's cached orders are
 * replaced, a refresh event is posted and the user is sent to the target screen. On failure the
 * old label comes back and an error is shown. currentSlot holds the last slot known to be saved.
 */
package com.mitalin.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.callbacks.DialogButtonListener;
import com.mitalin.common.ICartRestError;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.events.LiveOrderStatusEvent;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.delivery.DeliveryOptionActivityRouter;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivityRouter;
import com.mitalin.ui.module.popup.PopupDialogFragment;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.util2.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.parceler.Parcels;

/**
 * Implements the dismiss listener so that closing a dialog that reports to it leads back to the
 * order web content screen.
 */
public class EditChangeDeliverySlotFragment extends BaseFragment implements DialogInterface.OnDismissListener {
    private static final String TAG = EditChangeDeliverySlotFragment.class.getSimpleName();


    @BindView(R.id.delivery_time_text)
    TextView mDeliveryTime;

    @BindView(R.id.slot_update_progress)
    CircularProgressBar mSlotUpdateProgress;

    /**
     * Null until the fetch in onActivityCreated succeeds; the methods that read its number or
     * shipments can only run after that.
     */
    protected Order order2;
    protected List<Slot> slots = new ArrayList<>();
    /**
     * Set from the loaded order or after a successful change, and never by a mere pick, so
     * onUpdateError can restore the label from it.
     */
    protected Slot currentSlot;
    @BindView(R.id.delivery_slot)
    View mDeliverySlot;

    /**
     * Read from the arguments; returnToTarget compares it to choose where to go after a successful
     * change.
     */
    private Class targetClass;
    private ProgressDialog progressDialog;

    /**
     * Builds the row label from a today label, a tomorrow label or the full date, then the start
     * and end hours. For example, a slot tomorrow from 9:30 to 11:00 gives the tomorrow string
     * followed by ", 09AM - 11AM".
     */
    private String formatSlotTime(Slot slot) {
        // The day key, the date and the hours below all use the order's zone, so a slot near
        // midnight is labelled by that zone's date and hour.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        dayFormat.setTimeZone(TimeZone.getTimeZone(order2.time_zone));
        // Weekday, day, month and year in the user's preferred locale, used only for slots beyond
        // tomorrow.
        SimpleDateFormat dateFormat = new SimpleDateFormat("ccc, dd MMM yyyy", getApplication().getPreferences().getLocale());
        dateFormat.setTimeZone(TimeZone.getTimeZone(order2.time_zone));
        // Hours only, with minutes dropped and an English AM/PM suffix, so 13:30 prints as 01PM.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hha", Locale.ENGLISH);
        timeFormat.setTimeZone(TimeZone.getTimeZone(order2.time_zone));

        String startDay = dayFormat.format(slot.startTime);

        StringBuilder builder = new StringBuilder();

        // Holds the device's current instant; dayFormat turns it into the order zone's day key, so
        // today and tomorrow are judged in that zone.
        Calendar today = Calendar.getInstance();

        if (dayFormat.format(today.getTime()).equals(startDay)) {
            builder.append(getString(R.string.today));
        } else {
            // Moves the instant forward one day to build the key for the tomorrow check.
            today.add(Calendar.DAY_OF_YEAR, 1);
            if (dayFormat.format(today.getTime()).equals(startDay)) {
                builder.append(getString(R.string.tomorrow));
            } else {
                builder.append(dateFormat.format(slot.startTime));
            }
        }

        builder.append(", ").append(timeFormat.format(slot.startTime));
        builder.append(" - ").append(timeFormat.format(slot.endTime));
        return builder.toString();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts a LiveOrderStatusEvent with its refresh flag set through the app tracker.
     */
    private void postCartRefresh() {
        LiveOrderStatusEvent liveOrderStatusEvent = new LiveOrderStatusEvent();
        liveOrderStatusEvent.setRefresh(Boolean.TRUE);
        getApplication().getAppTracker().post(liveOrderStatusEvent);
    }

    /**
     * Creates the dialog on the first call and reuses it afterwards, changing only the message. It
     * cannot be cancelled by back or an outside touch, so the user waits for the request to
     * finish.
     */
    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Looks only at the first shipment. A missing slot sets currentSlot to null and clears the
     * text. With no order or no shipments, nothing changes.
     */
    private void updateDeliveryTimeFromOrder() {
        if (order2 != null && !order2.shipments.isEmpty()) {
            Slot slot = order2.shipments.get(0).slot;
            if (slot != null) {
                this.currentSlot = slot;
                mDeliveryTime.setText(formatSlotTime(slot));
            } else {
                this.currentSlot = slot;
                mDeliveryTime.setText("");
            }
        }
    }

    /**
     * Returns early when the fragment has no activity, because the network callbacks may arrive
     * after it is detached.
     */
    protected void hideProgress() {
        if (getActivity() == null) { // happen when already dissociated with Activity
            return;
        }

        // INVISIBLE still fails the VISIBLE test in isProgressVisible, so the row stays usable
        // afterwards.
        mSlotUpdateProgress.setVisibility(View.INVISIBLE);
        dismissProgressDialog();
    }

    /**
     * Shows the picked slot right away, before the server answers. The request names the order,
     * its first shipment and the slot by their remote ids.
     */
    protected void updateDeliverySlot(final Slot slot) {
        showDeliveryTime(slot);
        showProgressDialog(getResources().getString(R.string.Updating_your_delivery_slot));
        try {
            getApplication().getOrderService().changeDeliverySlot(order2.number, order2.shipments.get(0).remoteId, slot.remoteId, new BaseCallback<Order>(TAG) {
                @Override
                public void onSuccess(Order order) {
                    // Only a successful change moves currentSlot to the picked slot.
                    currentSlot = slot;
                    getApplication().setCurrentOrder(order, 0L);
                    List<Order> orders = getApplication().getOrders();
                    // Swaps the cached entry equal to order2 for the returned order. When the
                    // cached list is empty, nothing is added here.
                    if (!orders.isEmpty()) {
                        orders.remove(order2);
                        orders.add(order);
                    }
                    getApplication().updateOrderInList(order);
                    getApplication().getEventBus().notifyOrderUpdated(this, null);
                    onUpdateSuccess();
                }

                @Override
                public void onFailure(Throwable error) {
                    // A failure without a response body, such as a network error, leads to the
                    // generic toast.
                    onUpdateError(null);
                }

                @Override
                public void onFailureResponse(int statusCode, ResponseBody body) {
                    // Passes the body on so that the server's own message can be shown.
                    super.onFailureResponse(statusCode, body);
                    onUpdateError(body);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            onUpdateError(null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            onUpdateError(null);
        }
    }

    /**
     * CLEAR_TOP makes an existing MainHomeActivity in the task come to the front and closes the
     * activities above it.
     */
    protected void goToMainHome() {
        Intent intent = new Intent(getActivity(), MainHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Reuses the order number from the arguments, the same key that onActivityCreated reads.
     */
    public void goToOrderWebContent() {
        startActivity(
                OrderWebContentActivityRouter
                        .newInstance(getArguments().getString("ICartConstant.KEYS.ORDER_NUMBER"))
                        .create(getActivity())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        );
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Only OrderWebContentActivity as the target leads to that screen; a null or any other class
     * goes to the main home.
     */
    protected void returnToTarget() {
        if (targetClass == null) {
            goToMainHome();
            return;
        }

        if (targetClass.equals(OrderWebContentActivity.class)) {
            goToOrderWebContent();
        } else {
            goToMainHome();
        }
    }

    /**
     * True only while the initial fetch spinner is shown, which openDeliveryOptions uses to block
     * taps before the order has loaded.
     */
    protected boolean isProgressVisible() {
        return mSlotUpdateProgress.getVisibility() == View.VISIBLE;
    }

    /**
     * Skips all work once the fragment is detached. Otherwise it restores the label of the slot
     * that was last saved.
     */
    protected void onUpdateError(ResponseBody body) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        hideProgress();
        showDeliveryTime(currentSlot);

        if (body == null) {
            Toast.makeText(context, getString(R.string.default_error_message_new), Toast.LENGTH_SHORT).show();
        } else {
            String errorMessage = ICartRestError.getErrorMessage(context, body);
            // The order can no longer be changed, so explain it in a popup instead of a toast
            if (errorMessage != null && "Order already processed by shopper and driver".equalsIgnoreCase(errorMessage)) {
                // Waits 200 ms before showing the popup and checks the activity and fragment
                // manager again, since the fragment may have gone in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getFragmentManager() == null) {
                            return;
                        }

                        PopupDialogFragmentRouter popupDialogFragmentRouter = PopupDialogFragmentRouter
                                .newInstance(
                                        R.drawable.ic_got_it,
                                        getString(R.string.we_may_have_started_processing_your_order_by_now),
                                        getString(R.string.cannot_change_delivery_slot),
                                        getString(R.string.got_it)
                                );
                        popupDialogFragmentRouter.putCloseAble(Boolean.TRUE);
                        PopupDialogFragment popupDialogFragment = popupDialogFragmentRouter.create();

                        popupDialogFragment.setTargetFragment(EditChangeDeliverySlotFragment.this, 0);
                        popupDialogFragment.show(wrapperFragment.getParentFragmentManager(), EditChangeDeliverySlotFragment.class.getSimpleName());

                    }
                }, 200);
            } else {
                // Any other server message is shown as a long toast.
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Dismisses the dialog, leaves the screen and then posts the refresh event.
     */
    protected void onUpdateSuccess() {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        dismissProgressDialog();
        returnToTarget();
        postCartRefresh();
    }

    /**
     * The null check on the view keeps this from failing once the bindings are cleared. A null
     * slot empties the text, and any error shown on the view is removed.
     */
    protected void showDeliveryTime(Slot slot) {
        if (mDeliveryTime != null) {
            mDeliveryTime.setText(slot != null ? formatSlotTime(slot) : "");
            mDeliveryTime.clearFocus();
            mDeliveryTime.setError(null);
        }
    }

    /**
     * Only the positive button starts the update. Cancel, negative and neutral each record a
     * declined change. An accepted change is recorded right after the request is sent, whatever
     * the request returns.
     */
    public void confirmSlotChange(final Slot slot) {
        String titleStr = getResources().getString(R.string.Change_Delivery_Slot);
        String bodyStr = getResources().getString(R.string.Are_you_sure_want_to_change_your_delivery_time);
        String confirm = getResources().getString(R.string.Confirm);
        String cancel = getResources().getString(R.string.cancel);
        DialogUtils.showCustomViewDialog(getActivity(), titleStr, bodyStr, confirm, cancel, null, new DialogButtonListener() {

                    @Override
                    public void onCancel() {
                        AnalyticsTracker.trackEditOrderDeliverySlot(false);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        AnalyticsTracker.trackEditOrderDeliverySlot(false);
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        AnalyticsTracker.trackEditOrderDeliverySlot(false);
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        updateDeliverySlot(slot);
                        AnalyticsTracker.trackEditOrderDeliverySlot(true);
                    }
                }
                , null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String orderNumber = getArguments().getString("ICartConstant.KEYS.ORDER_NUMBER");
        targetClass = (Class) getArguments().getSerializable("ICartConstant.EXTRAS.TARGET");
        // Showing the spinner during the fetch also makes openDeliveryOptions ignore taps until
        // the order is loaded.
        mSlotUpdateProgress.setVisibility(View.VISIBLE);

        getApplication().getOrderService().fetchOrderByNumber(orderNumber, false, new BaseCallback<Order>(null) {
            @Override
            public void onSuccess(Order order) {
                // The order is stored even if the activity is already gone, but the views are only
                // touched while it is attached.
                order2 = order;
                if (getActivity() == null) return;
                mDeliveryTime.setHintTextColor(getResources().getColor(R.color.hf_asset_black_18));
                mDeliveryTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_chevron_right, 0);
                mDeliveryTime.setEnabled(true);
                // The click listener is attached only here, so openDeliveryOptions never runs
                // before order2 is set.
                mDeliverySlot.setOnClickListener(view -> onSlotClick(view));
                mSlotUpdateProgress.setVisibility(View.GONE);
                updateDeliveryTimeFromOrder();
                hideProgress();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so backing out of the options screen leaves
        // the label and currentSlot as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Slot picked in the delivery options screen
                case 20:
                    if (data != null) {
                        // currentSlot keeps the confirmed slot until the server accepts the
                        // picked one.
                        Slot pickedSlot = Parcels.unwrap(data.getParcelableExtra("ICartConstant.EXTRAS.SLOT"));
                        confirmSlotChange(pickedSlot);
                    }
                    break;
            }
        }
    }

    /**
     * Both this method and a dialog dismissal lead to the order web content screen.
     */
    void onBackClick() {
        goToOrderWebContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_edit_change_delivery_slot, container, false);
        // The bindings are stored in unbinder, which ButterKnife.bind returns.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onBackClick();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    void onSlotClick(View view) {
        openDeliveryOptions();
    }

    /**
     * Request code 20 must match the case in onActivityResult for the picked slot to come back
     * here.
     */
    void openDeliveryOptions() {
        if (isProgressVisible()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ICartConstant.KEYS.EXTRAS.SLOTS", (ArrayList) BaseParcel.toListParcel(slots));
        bundle.putString("ICartConstant.KEYS.ORDER_NUMBER", order2.number);
        bundle.putParcelable("ICartConstant.KEYS.ORDER", order2.toParcel());

        // The router takes the order number and its stock location, and marks the screen as
        // editing an existing order.
        DeliveryOptionActivityRouter deliveryOptionActivityRouter = new DeliveryOptionActivityRouter(order2.number, order2.getStockLocationId());
        // A selected slot is passed only when the loaded order's first shipment has one.
        if (currentSlot != null) {
            deliveryOptionActivityRouter.putSelectedSlot(currentSlot.toParcel());
        }
        deliveryOptionActivityRouter.putIsEditOrder(true);
        startActivityForResult(deliveryOptionActivityRouter.create(getContext()), 20);
    }

    @Override
    protected String getScreenName() {
        return "Edit order - Change delivery slot";
    }

    /**
     * Any OnPopupSelected event, such as the popup's got-it button, sends the user to the order
     * web content screen.
     */
    @Subscribe(UserInteractionEvent.class)
    public void subscribeOnPopupSelected(OnPopupSelected onPopupSelected) {
        goToOrderWebContent();
    }
}
