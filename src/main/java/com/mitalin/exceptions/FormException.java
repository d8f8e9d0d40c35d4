/*
 * Checked exception built from a message, so callers must catch or declare it.
 */
package com.mitalin.exceptions;

public class FormException extends Exception {

    public FormException(String message, int errorCode) {
        super(message);
    }
}
