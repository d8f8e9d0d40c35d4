/*
 * Two string constants, each a lower-case phrase naming an action.
 */
package com.mitalin.managers.tracking;

public interface Value$ActionType {
    String SEE_ALL_ITEMS = "see all items";
    String SEE_ORDER_DETAIL = "see order details";
}
