/*
 * Supplies the public key string that FormCreditCard passes to a new CreditCardFormPresenter in
 * init.
 */
package com.mitalin.widget.creditcard.form;

public class PublicKeyProvider {
    public String getPublicKey() {
        return "YOUR_ADYEN_CSE_PUBLIC_KEY";
    }
}
