package com.mitalin.search.usecase.general;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;

import g.b.p;
import g.b.r;

public class CartItemSaveTask extends UseCase<Void> {
  private ICartApplication cartApplication;
  private Object item;

  public CartItemSaveTask(ICartApplication cartApplication, Object item) {
    this.cartApplication = cartApplication;
    this.item = item;
  }

  /**
   * Emits no value, only completion after the track call.
   */
  private void saveItem(r<? super Void> observer) {
    cartApplication.getAppTracker().post(item);
    observer.onComplete();
  }

  @NonNull
  @Override
  public p<Void> observe2() {
    // executeOn runs the track call on the scheduler returned by g.b.d0.c.a.a().
    return executeOn(this::saveItem, g.b.d0.c.a.a());
  }
}
