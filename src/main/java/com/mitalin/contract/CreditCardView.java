/*
 * View contract for a credit card screen, covering display, progress, errors and a redirect URL.
 * It supplies card number, holder name and encrypted card data.
 */
package com.mitalin.contract;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.widget.creditcard.form.FormCreditCardException;

import okhttp3.ResponseBody;

public interface CreditCardView {

  void openRedirectUrl(String redirectUrl);

  void showCreditCard(CreditCard creditCard);

  void showError(String message);

  void showProgress();

  void hideProgress();

  void showResponseError(ResponseBody body);

  String getCardNumber();

  String getCardHolderName();

  /**
   * Either checked exception signals that no encrypted payload could be built: one for form input,
   * one from the encrypter.
   */
  String getEncryptedCardData() throws FormCreditCardException, EncrypterException;
}
