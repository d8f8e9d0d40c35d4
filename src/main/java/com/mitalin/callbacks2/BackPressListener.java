/*
 * Lets a component handle a back press and return a boolean.
 */
package com.mitalin.callbacks2;

public interface BackPressListener {

    boolean onBackPressed();

}
