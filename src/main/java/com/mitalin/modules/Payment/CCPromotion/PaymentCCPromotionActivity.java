/*
 * Hosts the credit-card promotion payment screen: the base activity gets its fragment from
 * PaymentCCPromotionFragment.newInstance with its bundle, and createPresenter returns null.
 */
package com.mitalin.modules.Payment.CCPromotion;

import android.os.Bundle;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.modules.Payment.PaymentActivityBase;

public class PaymentCCPromotionActivity extends PaymentActivityBase<PaymentCCPromotionFragment, BasePresenter> {
  @Override protected PaymentCCPromotionFragment createFragment(Bundle bundle) {
    return PaymentCCPromotionFragment.newInstance(bundle);
  }

  @Override protected BasePresenter createPresenter() {
    return null;
  }
}
