/*
 * Holds the list of promotion payments that the credit card promotions listing request returns in
 * its promotions field.
 */
package com.mitalin.snowflakes.hoverfly.services.Promotion.Payment;

import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;

import java.util.List;

public class PromotionPaymentResponse {
  public List<PromotionPayment> promotions;
}
