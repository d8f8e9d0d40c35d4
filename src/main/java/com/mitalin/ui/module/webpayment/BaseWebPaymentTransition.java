/*
 * Abstract screen that shows a payment web page and turns the messages it posts into navigation.
 * Messages from the web content component open the order status screen, retitle the action bar, or
 * forward analytics events. A failure message either goes back or rebuilds the main, cart and
 * checkout stack. A page that fails to load shows an error popup tagged TAG, and choosing that
 * popup goes back through goToPaymentCheckout. The action bar saved in onInitiateActionBar is the
 * one later title changes update.
 */
package com.mitalin.ui.module.webpayment;

import android.content.Intent;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.TaskStackBuilder;

import com.google.gson.Gson;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.activities.OrderPaymentStatusActivity;
import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.PostMessage;
import com.mitalin.models.PaymentStatus;
import com.mitalin.segment.json.SegmentJsonUtils;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.userinteractionevent.OnActionItem;
import com.mitalin.ui.event.userinteractionevent.OnPageLoaded;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebPaymentTransition extends BaseActivity {
  public boolean isWebViewCanGoBack;

  public String title;
  public String orderNumber;
  public String orderCountry = "";

  @VisibleForTesting
  public ActionBar actionBar;

  static final String TAG = "ERROR_PAYMENT_WEBVIEW";

  public WebPaymentViewModel getWebPaymentViewModel() {
    return getViewModelProvider().get(WebPaymentViewModel.class);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_web_payment;
  }

  @Override
  protected void onInitiateActionBar(ActionBar actionBar) {
    super.onInitiateActionBar(actionBar);

    this.actionBar = actionBar;
    if (this.actionBar != null) {
      this.actionBar.setDisplayHomeAsUpEnabled(true);
      this.actionBar.setDisplayShowHomeEnabled(true);

      // A null title falls back to the confirm payment string; an empty title is shown as it is.
      if (title == null) {
        title = getString(R.string.confirm_payment);
      }

      this.actionBar.setTitle(title);
    }
  }

  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this)
        .add(WebContentComponent.class, findViewById(R.id.component_web_content));
  }

  @Subscribe(UserInteractionEvent.class)
  public void onPopupSelected(OnPopupSelected event) {
    // Only the error popup from showErrorDialog carries TAG, so other popups are ignored.
    if (TAG.equalsIgnoreCase(event.getPopupTag())) {
      goToPaymentCheckout();
    }
  }

  @Subscribe(WebContentComponent.class)
  public void subscribeWebViewErrorHandler(OnPageLoaded action) {
    // A page reported as not loaded shows the error popup, and choosing it then leads back through
    // onPopupSelected.
    if (!action.isPageLoaded()) {
      showErrorDialog(TAG);
    }
  }

  @Subscribe(WebContentComponent.class)
  public void subscribeOnActionItem(OnActionItem<String> action) throws JSONException {
    String strJson = action.getItem();
    PostMessage model = new Gson().fromJson(strJson, PostMessage.class);

    switch (model.action) {
      case "payment_handle_success":
        // A success message must carry a payload type. For e-wallets, the variant is reported as
        // the method.
        if (model.payload.type.equalsIgnoreCase("e_wallet")) {
          intentOpenOrderPaymentStatus(model.payload.variant);
        } else {
          intentOpenOrderPaymentStatus(model.payload.type);
        }
        break;
      case "payment_navigate_screen":
        paymentNavigationScreen(model.payload.title);
        break;
      case "payment_track_event":
        // The raw JSON is parsed again so that payload.event_properties reaches the tracker as a
        // map.
        JSONObject jsonObject = new JSONObject(strJson);
        HashMap<String, Object> properties = SegmentJsonUtils.parseJsonMap(
            jsonObject.getJSONObject("payload")
                .getJSONObject("event_properties")
                .toString());
        SegmentJsonUtils.trackEvent(properties, this, model.payload.eventName);
        break;
      case "payment_handle_failed":
        paymentFailedHandled(model);
        break;
      default:
        break;
    }
  }

  /**
   * Only the "selected_slot_expires" error returns to delivery checkout. Every other error, a null
   * one included, goes back one screen.
   */
  public void paymentFailedHandled(PostMessage model) {
    String error = model.payload.error;

    if ("selected_slot_expires".equals(error)) {
      goToDeliveryCheckout();
    } else {
      goToPaymentCheckout();
    }
  }

  public void goToPaymentCheckout() {
    onBackPressed();
  }

  /**
   * Starts main home with its parent stack, then cart, then checkout, so back from checkout passes
   * through cart to home. Cart and checkout both receive orderNumber.
   */
  public void goToDeliveryCheckout() {
    TaskStackBuilder.create(getApplication())
        .addNextIntentWithParentStack(getMainIntent())
        .addNextIntent(getCartIntent())
        .addNextIntent(getCheckoutIntent())
        .startActivities();
  }

  @VisibleForTesting
  public void intentOpenOrderPaymentStatus(String type) {
    // Finishing after the start keeps back from returning to the payment page.
    Intent intent = new Intent(this, OrderPaymentStatusActivity.class);
    intent.putExtra("ICartConstant.ORDER_STATUS", PaymentStatus.SUCCESS.toString());
    intent.putExtra("ICartConstant.ORDER_NUMBER", orderNumber);
    intent.putExtra("ICartConstant.EXTRAS.PAYMENT_METHOD", type);
    startActivity(intent);
    finish();
  }

  /**
   * The title is stored even when there is no action bar, so onInitiateActionBar uses it if that
   * runs afterwards.
   */
  public void paymentNavigationScreen(String title) {
    this.title = title;
    if (actionBar != null) {
      actionBar.setTitle(this.title);
    }
  }

  @VisibleForTesting
  public Intent getCheckoutIntent() {
    Intent checkoutIntent = new Intent(getApplication(), CheckoutActivity.class);
    checkoutIntent.putExtra("ICartConstant.ORDER_NUMBER", orderNumber);
    return checkoutIntent;
  }

  private Intent getCartIntent() {
    return CartActivityRouter.newInstance(orderNumber)
        .create(this);
  }

  @VisibleForTesting
  public Intent getMainIntent() {
    return new Intent(getApplication(), MainHomeActivity.class);
  }

  /**
   * Shows a warning popup with the "something went wrong" and "store not available" texts. It is
   * tagged with popupTAG so onPopupSelected can match it.
   */
  private void showErrorDialog(String popupTAG) {
    PopupDialogFragmentRouter dialog = new PopupDialogFragmentRouter(
        R.drawable.ic_popup_warning_error,
        getString(R.string.uh_oh_something_went_wrong),
        getString(R.string.dialog_title_store_not_available),
        getString(R.string.ok)
    );
    dialog.create().show(getSupportFragmentManager(), popupTAG);
  }
}
