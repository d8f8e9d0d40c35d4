/*
 * Builds the tracker screen from its router's intent, which carries an order number and a tracking
 * URL, and checks that the screen's web view loads exactly that URL.
 */
package com.mitalin.ui.module.delivery.tracker;

import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mitalin.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Delivery tracking: the courier's tracking page of the order opens in the screen's web
 * view.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTrackerActivityTest {

  @Test public void theTrackingPageOfTheOrderIsShown() throws Exception {
    String trackingUrl = "https://track.courier.example/R200000002";
    Intent intent = new DeliveryTrackerActivityRouter("R200000002", trackingUrl)
        .create(RuntimeEnvironment.getApplication());
    DeliveryTrackerActivity activity =
        Robolectric.buildActivity(DeliveryTrackerActivity.class, intent).setup().get();
    WebView webView = activity.findViewById(R.id.ui_view_delivery_tracker_webview);

    // getLastLoadedUrl stays null until the web view loads something, so the poll ends at the
    // first load, even one made after setup returns.
    waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
    assertEquals(trackingUrl, shadowOf(webView).getLastLoadedUrl());
  }
}
