/*
 * Declares a generic single-method supplier that returns a value of type T.
 */
package com.mitalin.core.app.state;

public interface ValueProvider<T> {
  T get();
}
