package com.mitalin.ui.module.cart;

/**
 * The cart of the order whose items are being changed (the app's change-item mode): the cart
 * screen without its voucher section.
 */
public class ChangeItemCartActivity extends CartActivity {
}
