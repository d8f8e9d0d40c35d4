/*
 * Hosts a payment web page and acts on the messages it posts. The web content component reports
 * each loaded URL, which sets hasMainURL and isMitaLinURL by comparing it with url. It also
 * delivers JSON action messages that block back, return results, send analytics, copy text and
 * hand off to the order status screen. The back button reads isBackDisable, those two URL flags
 * and navigationPayment to choose between emitting a load event to the web component and leaving
 * the screen. Completion tracking uses the order from the message, or else the order loaded
 * through the view model at creation.
 */
package com.mitalin.ui.module.webpayment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.mitalin.activities.OrderPaymentStatusActivity;
import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.PostMessage;
import com.mitalin.model.payload.PostMessagePayload;
import com.mitalin.models.PaymentStatus;
import com.mitalin.segment.json.SegmentJsonUtils;
import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.thirdparties.appsflyer.tracker.AppsFlyerOrderTracker;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.uistateevent.JavascriptDocumentLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UrlLoaded;
import com.mitalin.ui.event.userinteractionevent.OnActionItem;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.WrapperActivity;
import com.mitalin.ui.module.webview.BaseWebActivity;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.util.KeyboardVisibilityDetector;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util.binder.ViewModelBinder;
import com.mitalin.util2.AnalyticsTracker;
import com.mitalin.util2.ChatNotifications;
import com.mitalin.util2.LocationClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebPaymentActivity extends BaseWebActivity {
  static final String TAG = "ERROR_PAYMENT_WEBVIEW";

  public String orderNumber;
  /**
   * This is the default payment page, and the extras binding may replace it. subscribeUrlLoaded
   * compares each loaded page against it with the query removed.
   */
  public String url = "https://pay.shop.example/?clientType=android&t=";
  /**
   * The "display_popup" and "navigate_screen" messages set this. While it is true, onBackPressed
   * does nothing.
   */
  boolean isBackDisable;
  /**
   * This is true when the last loaded page has the same scheme, authority and fragment as the
   * default payment address. It decides which back branch is tested first.
   */
  boolean isMitaLinURL;
  /**
   * This holds the title from the last "navigate_screen" message. When it is non-empty and the
   * main page is not showing, back loads setUrl and clears it.
   */
  String navigationPayment = "";
  /**
   * This is the last loaded URL that matched the main page, query included, so back can return to
   * it.
   */
  String setUrl = "";

  /**
   * mOrder is the order tracked on completion. mOrderFromLocal comes from OrderLoaded and is its
   * fallback.
   */
  Order mOrder;
  Order mOrderFromLocal;

  @VisibleForTesting
  public NullSafeUtils.LazyValue<OrderViewModel> orderViewModel =
      ViewModelBinder.bindActivity(
          this,
          WrapperActivity.VIEW_MODEL_PROVIDER_APPLICATION_OWNER,
          OrderViewModel.class
      );

  @Override protected int getLayoutResId() {
    return R.layout.activity_web_payment;
  }
  /**
   * This empty hook runs first in onDidCreate, before the order is requested.
   */
  public void loadUrl() {}

  /**
   * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed JSON.
   */
  public Order convertToObject(String response) {
    Gson gson = new Gson();
    return gson.fromJson(response, Order.class);
  }

  public String getURLWithoutQuery(String urlWeb) throws URISyntaxException {
    URI uri = new URI(urlWeb);
    URI uriWithoutQuery = new URI(uri.getScheme(),
        uri.getAuthority(),
        uri.getPath(),
        null, // Ignore the query part of the input url
        uri.getFragment());

    return uriWithoutQuery.toString();
  }

  public String getURLWithoutQueryAndPath(String urlWeb) throws URISyntaxException {
    URI uri = new URI(urlWeb);
    URI uriWithoutQueryAndPath = new URI(uri.getScheme(),
        uri.getAuthority(),
        null, // Ignore the path part of the input url
        null, // Ignore the query part of the input url
        uri.getFragment());

    return uriWithoutQueryAndPath.toString();
  }

  @VisibleForTesting
  public void intentOpenOrderPaymentStatus(String type, String orderJson, String promoId, Boolean isDoNotTrack) {
    // The status screen receives a success status, order number, method, order JSON, promotion id
    // and do-not-track flag. Finishing afterwards keeps back from returning to the payment page.
    Intent intent = new Intent(this, OrderPaymentStatusActivity.class);
    intent.putExtra("ICartConstant.ORDER_STATUS", PaymentStatus.SUCCESS.toString());
    intent.putExtra("ICartConstant.ORDER_NUMBER", orderNumber);
    intent.putExtra("ICartConstant.EXTRAS.PAYMENT_METHOD", type);
    intent.putExtra("ICartConstant.EXTRAS.ORDER", orderJson);
    // Long.valueOf throws NumberFormatException for a non-numeric promoId. The success message
    // handler passes "0" when the id is null.
    intent.putExtra("ICartConstant.EXTRAS.PROMOTION_ID", Long.valueOf(promoId));
    intent.putExtra("ICartConstant.EXTRAS.IS_DO_NOT_TRACK", isDoNotTrack);
    startActivity(intent);
    finish();
  }

  /**
   * There are three outcomes: emit Loaded with an empty string to the web component, emit Loaded
   * with setUrl after a sub-screen, or leave through the superclass. On the payment host, the
   * web-view history check comes first; elsewhere the navigationPayment check does. Both emitting
   * branches require hasMainURL to be false.
   */
  @Override
  public void onBackPressed() {
    if (isBackDisable) return;

    if (isMitaLinURL) {
      if (isWebViewCanGoBack && !hasMainURL) {
        getEventObservable().emit(
            WebContentComponent.class,
            new Loaded<>("")
        );
      } else if (StringUtils.isNotEmpty(navigationPayment) && !hasMainURL) {
        getEventObservable().emit(
            WebContentComponent.class,
            new Loaded<>(setUrl)
        );
        // Clearing it lets the next back press reach the other branches.
        navigationPayment = "";
      } else {
        super.onBackPressed();
      }
    } else {
      if (StringUtils.isNotEmpty(navigationPayment) && !hasMainURL) {
        getEventObservable().emit(
            WebContentComponent.class,
            new Loaded<>(setUrl)
        );
        navigationPayment = "";
      } else if (isWebViewCanGoBack && !hasMainURL) {
        getEventObservable().emit(
            WebContentComponent.class,
            new Loaded<>("")
        );
      } else {
        super.onBackPressed();
      }
    }
  }

  /**
   * The page hook runs first. Then the current order for orderNumber is requested, and any
   * OrderLoaded it triggers fills mOrderFromLocal. Keyboard changes are reported last.
   */
  @Override public void onDidCreate() {
    super.onDidCreate();
    loadUrl();

    orderViewModel.getValue().getCurrentOrderByOrderNumber(getEventObservable(), orderNumber);

    KeyboardVisibilityDetector.watchKeyboardVisibility(this, getEventObservable());
  }

  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this)
        .add(WebContentComponent.class, findViewById(R.id.component_web_content));
  }

  @Subscribe(KeyboardVisibilityDetector.class)
  public void onKeyboardVisibilityChanged(Loaded<Boolean> event) {
    // For an open keyboard this gives javascript:setKeyboardShowingStatus(true).
    String callFunction = "javascript:setKeyboardShowingStatus(" + event.getData() + ")";
    getEventObservable().emit(
        WebContentComponent.class,
        new JavascriptDocumentLoaded(callFunction)
    );
  }

  @Subscribe(UserInteractionEvent.class)
  public void onPopupSelected(OnPopupSelected event) {
    // Only the popup tagged with TAG leads to back handling.
    if (TAG.equalsIgnoreCase(event.getPopupTag())) {
      onBackPressed();
    }
  }

  /**
   * Classifies the basket from mOrder, which must be set, by its subtotal. At or below
   * smallOrderThreshold it is small, at or above a non-null bigBasketThreshold it is big, and
   * otherwise it is null. For example, thresholds 50 and 500 with a subtotal of 600 give "big
   * basket".
   */
  public void prepareTrackingBasket(String type, String promoId) {
    BasketThreshold basketThreshold = app().getPreferences().getBasketThreshold();
    Double bigBasketThreshold = basketThreshold.bigBasketThreshold;
    double smallOrderThreshold = basketThreshold.smallOrderThreshold;

    String basketType = null;
    // Small is tested first, so it wins if the thresholds overlap.
    if (mOrder.getSubTotal() <= smallOrderThreshold) {
      basketType = "small basket";
    } else if (bigBasketThreshold != null &&
        mOrder.getSubTotal() >= bigBasketThreshold) {
      basketType = "big basket";
    }
    trackCompletePayment(mOrder, type, promoId, basketType);
    AppsFlyerOrderTracker.trackOrder(mOrder);
  }

  @Subscribe(WebContentComponent.class)
  public void subscribeOnActionItem(OnActionItem<String> action) throws JSONException {
    String strJson = action.getItem();
    PostMessage model = new Gson().fromJson(strJson, PostMessage.class);

    switch (model.action) {
      case "display_popup":
        // Only the status "show" blocks back; any other status unblocks it.
        isBackDisable = "show".equals(model.payload.status);
        break;
      case "back_to_delivery_screen":
        PostMessagePayload backPayload = model.payload;
        boolean refreshPoint = backPayload.refreshRedemptionPoint;
        boolean resetSlot = backPayload.resetSlotExpired;

        // The refresh flags go back to the caller with RESULT_OK, and then this screen closes.
        Intent intent = new Intent();
        intent.putExtra("RESET_POINT", refreshPoint);
        intent.putExtra("RESET_SLOT", resetSlot);
        setResult(RESULT_OK, intent);
        finish();
        break;
      case "add_user_tracking_properties":
        JSONObject jsonObject = new JSONObject(strJson);
        HashMap<String, Object> mapProperties = SegmentJsonUtils.parseJsonMap(
            jsonObject.getJSONObject("payload").toString());

        AnalyticsTracker.trackEvent(this, mapProperties);
        break;
      case "track_event":
        JSONObject payloadObject = new JSONObject(strJson);
        HashMap<String, Object> properties = SegmentJsonUtils.parseJsonMap(
            payloadObject.getJSONObject("payload").getJSONObject("event_properties")
                .toString());
        SegmentJsonUtils.trackEvent(properties, this, model.payload.eventName);
        break;
      case "payment_handle_success":
        PostMessagePayload payment = model.payload;
        String orderJson = payment.order;
        // A missing promotion id becomes "0" so the Long conversion later gets a number.
        String promoId = payment.promoId == null ? "0" : payment.promoId;

        // For e-wallets, the variant is reported as the payment method instead of the type.
        if ("e_wallet".equalsIgnoreCase(model.payload.type)) {
          intentOpenOrderPaymentStatus(model.payload.variant, orderJson, promoId, model.payload.isDoNotTrack);
        } else {
          intentOpenOrderPaymentStatus(model.payload.type, orderJson, promoId, model.payload.isDoNotTrack);
        }
        break;
      case "track_order_completed":
        // The payload order is preferred and the local order is the fallback. If both are null,
        // tracking is skipped.
        mOrder = convertToObject(model.payload.order) == null ? mOrderFromLocal : convertToObject(model.payload.order);
        if (mOrder != null) {
          prepareTrackingBasket(model.payload.type, model.payload.promoId);
        }
        break;
      case "navigate_screen":
        setActionBarTitle(model.payload.title);
        navigationPayment = model.payload.title;
        // A missing isBackDisable counts as false.
        isBackDisable = Boolean.TRUE.equals(model.payload.isBackDisable);
        break;
      case "copy_to_clipboard":
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("clipboard_va_number_label",
            model.payload.text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(BaseWebPaymentActivity.this, getString(R.string.copied_to_clipboard),
            Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
    }
  }

  @Subscribe(UiStateEvent.class)
  public void subscribeOrderLoaded(OrderLoaded event) {
    mOrderFromLocal = event.getOrder();
  }

  @Subscribe(WebContentComponent.class)
  public void subscribeUrlLoaded(UrlLoaded event) throws URISyntaxException {
    String urlWithoutQuery = getURLWithoutQuery(url);

    hasMainURL = getURLWithoutQuery(event.getData()).equals(urlWithoutQuery);

    String urlWithoutQueryAndPath = getURLWithoutQueryAndPath("https://pay.shop.example/?clientType=android&t=");
    isMitaLinURL = getURLWithoutQueryAndPath(event.getData()).equals(urlWithoutQueryAndPath);

    if (hasMainURL) {
      setUrl = event.getData();
    }
  }

  /**
   * A location is requested only when a payment method is given. Either result of that request
   * leads to trackOrderCompleted, with a null location on failure, so without a method no order is
   * tracked here. The cancel-order reset and chat connection run in every case.
   */
  public void trackCompletePayment(Order order,
      String paymentMethod,
      String promoId,
      String basketType) {
    BaseCallback<Location> trackOrderCallback = new BaseCallback<Location>(TAG) {
      @Override public void onFailure(Throwable fail) {
        trackOrderCompleted(order, paymentMethod, promoId, basketType, null);
      }

      @Override public void onSuccess(Location data) {
        trackOrderCompleted(order, paymentMethod, promoId, basketType, data);
      }
    };

    if (!TextUtils.isEmpty(paymentMethod)) {
      LocationClient.create(BaseWebPaymentActivity.this)
          .requestLocation(trackOrderCallback);
    }

    // reset last cancel order
    if (app().getPreferences().isLessThanTwoHoursSinceLastCancelOrder()) {
      app().getPreferences().resetLastCancelOrder();
    }

    ChatNotifications.connect(getApplication());
  }

  public void trackOrderCompleted(Order order,
      String paymentMethod,
      String promoId,
      String basketType,
      Location lastLocation) {
    // redemptionPoint is narrowed to int before it is sent.
    SegmentTracker.trackOrderPlaced(promoId, order, paymentMethod, lastLocation,
        (int) order.redemptionPoint, basketType);
  }
}
