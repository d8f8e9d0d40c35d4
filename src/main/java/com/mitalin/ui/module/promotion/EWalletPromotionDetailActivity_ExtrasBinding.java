/*
 * Copies the detail activity's intent extras into its fields after the base binding has been built
 * from the given bundles. Each extra is read by key and expected type, and the field's current
 * value is passed along with it.
 */
package com.mitalin.ui.module.promotion;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class EWalletPromotionDetailActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {

  public EWalletPromotionDetailActivity_ExtrasBinding(
      EWalletPromotionDetailActivity activity,
      Bundle handlers,
      Bundle... bundles) {
    super(activity, handlers, bundles);

    // Each field is read in its own try block, so a failed read only prints the stack trace and
    // leaves that field unchanged, while the remaining extras are still read.
    try {
      ((EWalletPromotionDetailActivity) activity).promotionPayment = (com.mitalin.snowflakes.hoverfly.models.PromotionPayment) get("promotion_credit_card", ((EWalletPromotionDetailActivity) activity).promotionPayment, com.mitalin.snowflakes.hoverfly.models.PromotionPayment.class);
    } catch (java.lang.Exception e) {
      e.printStackTrace();
    }

    try {
      ((EWalletPromotionDetailActivity) activity).ewalletType = (java.lang.String) get("ewalletType", ((EWalletPromotionDetailActivity) activity).ewalletType, java.lang.String.class);
    } catch (java.lang.Exception e) {
      e.printStackTrace();
    }

    try {
      ((EWalletPromotionDetailActivity) activity).url = (java.lang.String) get("checkout_url", ((EWalletPromotionDetailActivity) activity).url, java.lang.String.class);
    } catch (java.lang.Exception e) {
      e.printStackTrace();
    }

    // position is an Integer, so it may stay null; the activity passes it to the detail tracking
    // call as it is.
    try {
      ((EWalletPromotionDetailActivity) activity).position = (java.lang.Integer) get("position", ((EWalletPromotionDetailActivity) activity).position, java.lang.Integer.class);
    } catch (java.lang.Exception e) {
      e.printStackTrace();
    }

    try {
      ((EWalletPromotionDetailActivity) activity).phoneNumber = (java.lang.String) get("phone_number", ((EWalletPromotionDetailActivity) activity).phoneNumber, java.lang.String.class);
    } catch (java.lang.Exception e) {
      e.printStackTrace();
    }

    try {
      ((EWalletPromotionDetailActivity) activity).orderNumber = (java.lang.String) get("order_number", ((EWalletPromotionDetailActivity) activity).orderNumber, java.lang.String.class);
    } catch (java.lang.Exception e) {
      e.printStackTrace();
    }

    // isActionShow is initialised to true in the activity, and that value is what get receives
    // here when it looks up is_action_show.
    try {
      ((EWalletPromotionDetailActivity) activity).isActionShow = (java.lang.Boolean) get("is_action_show", ((EWalletPromotionDetailActivity) activity).isActionShow, java.lang.Boolean.class);
    } catch (java.lang.Exception e) {
      e.printStackTrace();
    }

  }
}
