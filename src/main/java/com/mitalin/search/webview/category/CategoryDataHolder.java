/*
 * A single shared, argument-free Kotlin function object whose invoke builds a new
 * SupplierStorageTask. Passed to LazyKt.lazy, it lets each Lazy create its own task once.
 */
package com.mitalin.search.webview.category;

import com.mitalin.search.repository.SupplierStorageTask;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazy initializer that creates the supplier task on first use
final class CategoryDataHolder extends Lambda<SupplierStorageTask> implements Function0<SupplierStorageTask> {
  public static final CategoryDataHolder INSTANCE = new CategoryDataHolder();

  @Override
  public final SupplierStorageTask invoke() {
    return new SupplierStorageTask();
  }

  CategoryDataHolder() {
    // super(0) gives the lambda an arity of zero arguments.
    super(0);
  }
}
