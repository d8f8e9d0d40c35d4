/*
 * Exposes the main activity layout resource id as a constant.
 */
package com.mitalin.freshcall;

public final class LayoutIds {

    public static final int layoutId = R.layout.activity_main;

}
