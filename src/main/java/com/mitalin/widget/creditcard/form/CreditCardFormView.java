/*
 * Lists what the credit card form presenter asks of its screen: setting or clearing the error on
 * each field, replacing field text at a given cursor position, switching card logos and moving
 * focus to the year field. The presenter passes null as the error text.
 */
package com.mitalin.widget.creditcard.form;

import com.mitalin.view.form.FormFieldView;

public interface CreditCardFormView extends FormFieldView {
    void clearYearError();

    void setCardNumber(String number);

    void setExpiryMonth(String month);

    void setExpiryMonthError(String error);

    void setExpiryYear(String year);

    void setExpiryYearError(String error);

    void setHolderName(String holderName);

    void setHolderNameError(String error);

    void setNumber(String number);

    void clearNumberError();

    void setNumberError(String error);

    /**
     * The presenter passes the new text length to put the cursor at the end.
     */
    void setFormattedNumber(String number, int cursorPos);

    void setFormattedMonth(String month, int cursorPos);

    void setFormattedYear(String year, int cursorPos);

    void clearHolderNameError();

    void showVisaLogo();

    void showGenericCardLogo();

    void showMastercardLogo();

    void clearMonthError();

    void focusYearField();

    void setCVVError(String error);

    void clearCvvError();

    void clearCardLogo();
}
