/*
 * Holds only an empty nested ActionListener interface.
 */
package com.mitalin.customs;

public class PaymentErrorDialog  {

    public interface ActionListener {



    }
}
