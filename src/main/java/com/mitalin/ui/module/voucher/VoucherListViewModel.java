/*
 * Runs the voucher screen's three requests for one order and reports the outcomes as events on the
 * caller's EventObservable. Fetching emits VoucherLoaded to VoucherListComponent, with an empty
 * payload on failure. Applying and removing emit VoucherApplied or VoucherRemoved, and on failure
 * send an Error under UiStateEvent. Each request disposes the previous subscription held in its
 * field before subscribing. Apply and remove share one field, so starting either one cancels a
 * pending apply or remove.
 */
package com.mitalin.ui.module.voucher;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.account.voucher.ApplyVoucherLoader;
import com.mitalin.account.voucher.RemoveVoucherLoader;
import com.mitalin.f.a.newsfeed.VoucherEligibilityLoader;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.model.payload.VoucherListPayload;
import com.mitalin.ui.component.voucher.VoucherListComponent;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.VoucherApplied;
import com.mitalin.ui.event.uistateevent.VoucherLoaded;
import com.mitalin.ui.event.uistateevent.VoucherRemoved;
import com.mitalin.ui.viewmodel.BaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.Collections;

public class VoucherListViewModel extends BaseViewModel {
  /**
   * Shared by applyVoucher and removeVoucher.
   */
  private Disposable applyVoucherDisposable;
  private Disposable fetchVoucherListByOrderNumberDisposable;

  public VoucherListViewModel(@NonNull Application application) {
    super(application);
  }

  public void applyVoucher(EventObservable eventObservable, String orderNumber, String voucherCode) {
    DisposableUtils.dispose(applyVoucherDisposable);
    // The activity's onError turns the Error event into a popup.
    applyVoucherDisposable = createApplyVoucherCodeUseCase(orderNumber, voucherCode).subscribeWithError(
        order -> eventObservable.emit(VoucherListComponent.class, new VoucherApplied(order.voucherResponse)),
        throwable -> eventObservable.emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(throwable)));
  }

  public void fetchVoucherListByOrderNumber(EventObservable eventObservable, String orderNumber, String voucherCode, String voucherDiscountAmount) {
    DisposableUtils.dispose(fetchVoucherListByOrderNumberDisposable);
    fetchVoucherListByOrderNumberDisposable = createGetListVoucherWithEligibilityUsecase(orderNumber).subscribeWithError(
        voucherListPayload -> {
          // The code and amount passed by the caller are stored on the fetched payload before it
          // is emitted.
          voucherListPayload.setAppliedVoucherCode(voucherCode);
          voucherListPayload.setAppliedVoucherAmount(voucherDiscountAmount);
          eventObservable.emit(VoucherListComponent.class, new VoucherLoaded(voucherListPayload));
        }, throwable -> eventObservable.emit(VoucherListComponent.class,
            new VoucherLoaded( new VoucherListPayload(Collections.emptyList(), Collections.emptyList())))
    );
  }

  public void removeVoucher(EventObservable eventObservable, String orderNumber) {
    DisposableUtils.dispose(applyVoucherDisposable);
    applyVoucherDisposable = createRemoveVoucherCodeUseCase(orderNumber).subscribeWithError(
        order -> eventObservable.emit(VoucherListComponent.class, VoucherRemoved.getInstance()),
        throwable -> eventObservable.emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(throwable)));
  }

  /*
   * Use Case Repositories
   * */

  public ApplyVoucherLoader createApplyVoucherCodeUseCase(String orderNumber, String voucherCode) {
    // A new loader is built on each call. NewInstanceProvider.create receives both the class and
    // that instance, and what it returns is what the request subscribes to.
    return NewInstanceProvider.create(ApplyVoucherLoader.class, new ApplyVoucherLoader(orderNumber, voucherCode));
  }

  public RemoveVoucherLoader createRemoveVoucherCodeUseCase(String orderNumber) {
    return NewInstanceProvider.create(RemoveVoucherLoader.class, new RemoveVoucherLoader(orderNumber));
  }

  public VoucherEligibilityLoader createGetListVoucherWithEligibilityUsecase(String orderNumber) {
    return NewInstanceProvider.create(VoucherEligibilityLoader.class, new VoucherEligibilityLoader(orderNumber));
  }
}
