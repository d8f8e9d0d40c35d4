/*
 * Shows the details of one payment promotion in the shared promotion-detail layout. The
 * start-shopping button does not navigate itself. It returns RESULT_OK with a source extra and
 * finishes, so the calling screen decides what to do. The title falls back to a default string
 * when the promotion has no title. onDidCreate sends the promotion to the component that
 * onInitiateComponent registers.
 */
package com.mitalin.ui.module.promotion.detail;

import android.content.Intent;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.promotion.PaymentPromotionDetailComponent;
import com.mitalin.ui.event.uistateevent.PaymentPromotionLoaded;

import org.apache.commons.lang3.StringUtils;

public class PaymentPromotionDetailActivity extends PromotionDetailActivity {

  PromotionPayment promotionPayment;

  String paymentMethodType;

  Integer position;

  @Override public void initStartShopping() {
    final Intent intent = new Intent();
    // The caller can tell from this source value that the result came from the payment-promotion
    // screen.
    intent.putExtra("ICartConstant.EXTRAS.SOURCE", "payment_promotion");
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override protected String getActionBarTitle() {
    return StringUtils.isNotEmpty(promotionPayment.getTitle()) ? promotionPayment.getTitle() : getString(R.string.promotion_details);
  }

  @Override
  public void onDidCreate() {
    super.onDidCreate();
    getEventObservable().emit(PaymentPromotionDetailComponent.class, new PaymentPromotionLoaded(promotionPayment));
  }

  @Override public void onDidResume() {
    super.onDidResume();
    // Sent on every resume, with the bound position and payment method type.
    SegmentTracker.trackDetailEvent(promotionPayment.remoteId, position, paymentMethodType);
  }

  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this).add(PaymentPromotionDetailComponent.class, findViewById(R.id.component_promotion_detail));
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }
}
