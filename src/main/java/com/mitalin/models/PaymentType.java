package com.mitalin.models;

/**
 * How a card payment is made: with a new card, a saved card in one click, or a recurring
 * reference.
 */
public enum PaymentType {
    NEW_CARD, ONE_CLICK, RECURRING
}
