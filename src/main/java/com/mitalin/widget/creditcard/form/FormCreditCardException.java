/*
 * Thrown when the credit card form is invalid, passing a fixed message and numberStatus to
 * FormException.
 */
package com.mitalin.widget.creditcard.form;

import com.mitalin.exceptions.FormException;

public class FormCreditCardException extends FormException {
    public FormCreditCardException(int numberStatus, int extraStatus) {
        super("Form credit card is invalid", numberStatus);
    }
}
