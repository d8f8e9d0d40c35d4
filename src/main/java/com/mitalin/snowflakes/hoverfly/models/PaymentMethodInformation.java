package com.mitalin.snowflakes.hoverfly.models;

/**
 * Texts shown about a payment method.
 */
public class PaymentMethodInformation extends BaseParcel {

    public String title1;

    public String title2;
}
