/*
 * Builds two payment web screens from their routers' intents under Robolectric and checks where
 * each hands control next. The outstanding payment test loads the page and emits a success action
 * on the web content component's channel, as the page's script would. It then expects the payment
 * status screen to start with the order number and the payload's payment type. The e-wallet test
 * calls the web view client with the app's callback address, as a redirect from the wallet page
 * would. It expects the screen to finish with the wallet type and the returned status as its
 * result.
 */
package com.mitalin.ui.module.webpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.mitalin.activities.OrderPaymentStatusActivity;
import com.mitalin.android.R;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.userinteractionevent.OnActionItem;
import com.mitalin.ui.module.webewallet.WebEWalletActivity;
import com.mitalin.ui.module.webewallet.WebEWalletActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The web payment of an outstanding order (opened from the order status page)
 * loads the payment page and follows its messages; an e-wallet's own page hands the wallet's
 * answer back to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPaymentTest {

  @Test
  public void theOutstandingPaymentPageLoadsAndItsSuccessOpensThePaymentResult() {
    Intent intent = OutstandingPaymentWebActivityRouter.newInstance("Pay now", "R100000009")
        .putUrl("http://127.0.0.1/pay/R100000009")
        .create(RuntimeEnvironment.getApplication());
    OutstandingPaymentWebActivity screen =
        Robolectric.buildActivity(OutstandingPaymentWebActivity.class, intent).setup().get();
    // Runs posted main-looper work, so the page load requested during setup has happened before
    // the address is read.
    ShadowLooper.idleMainLooper();

    WebView page = screen.findViewById(R.id.ui_view_web_content_webview);
    assertEquals("http://127.0.0.1/pay/R100000009", shadowOf(page).getLastLoadedUrl());

    // The action field selects the success path, and the payload's type becomes the payment method
    // extra checked below.
    screen.getEventObservable().emit(WebContentComponent.class, new OnActionItem<>(
        "{\"action\":\"payment_handle_success\",\"payload\":{\"type\":\"credit_card\"}}"));
    // The reaction to the event runs on the main looper; idling lets the next activity start
    // before it is read.
    ShadowLooper.idleMainLooper();

    Intent next = shadowOf(screen).getNextStartedActivity();
    assertEquals(OrderPaymentStatusActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("R100000009", next.getStringExtra("ICartConstant.ORDER_NUMBER"));
    assertEquals("credit_card", next.getStringExtra("ICartConstant.EXTRAS.PAYMENT_METHOD"));
    assertTrue(screen.isFinishing());
  }

  @Test
  public void theWalletsAnswerIsTheResultOfItsPage() {
    Intent intent = WebEWalletActivityRouter.newInstance("truemoney", "http://127.0.0.1/wallet/bind")
        .putOrderNumber("R100000009")
        .create(RuntimeEnvironment.getApplication());
    WebEWalletActivity screen =
        Robolectric.buildActivity(WebEWalletActivity.class, intent).setup().get();
    WebView page = screen.findViewById(R.id.ui_view_web_ewallet_webview);
    assertEquals("http://127.0.0.1/wallet/bind", shadowOf(page).getLastLoadedUrl());

    // Simulates the page redirecting to the app's scheme; the status query parameter becomes the
    // order status in the result intent.
    shadowOf(page).getWebViewClient()
        .shouldOverrideUrlLoading(page, "mitalin://ewallet?status=fail");

    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals("truemoney", shadowOf(screen).getResultIntent().getStringExtra("ewallet_type"));
    assertEquals("fail",
        shadowOf(screen).getResultIntent().getStringExtra("ICartConstant.ORDER_STATUS"));
    assertTrue(screen.isFinishing());
  }
}
