/*
 * Payment view contract for an in-form credit card, adding card fields and a choice to save the
 * card.
 */
package com.mitalin.contract;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import com.mitalin.widget.creditcard.form.FormCreditCardException;

public interface CreditCardFormView extends PaymentMethodView {

  boolean shouldSaveCard();

  String getCardNumber();

  String getCvc();

  /**
   * Returns encrypted card data, and can fail on invalid form input or on encryption.
   */
  String getEncryptedCardData() throws FormCreditCardException, EncrypterException;

  void onCreditCardSelected();
}
