/*
 * Runs the two promotion requests and reports their outcome as events rather than return values.
 * Each request is built by a create method and subscribed with separate success and error
 * callbacks, and its Disposable is kept so that a repeat call cancels the earlier one first.
 * Results go to the PromotionViewModel.class channel of the caller's EventObservable and failures
 * to UiStateEvent.class wrapped in Error, which is where EWalletPromotionDetailActivity listens.
 */
package com.mitalin.ui.module.promotion;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.usecase.promotion.FlashSaleStatusUseCase;
import com.mitalin.usecase.promotion.PromotionRewardUseCase;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.models.GetThisPromotionPostBody;
import com.mitalin.ui.event.uistateevent.FlashSaleLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.viewmodel.BaseViewModel;

import io.reactivex.disposables.Disposable;

public class PromotionViewModel extends BaseViewModel {

  private Disposable getFlashSaleStatusDisposable;
  private Disposable getThisPromotionDisposable;

  public PromotionViewModel(@NonNull Application application) {
    super(application);
  }

  public FlashSaleStatusUseCase createGetFlashSaleStatusUseCase(Long promotionPaymentId) {
    return new FlashSaleStatusUseCase(promotionPaymentId);
  }

  public PromotionRewardUseCase createGetThisPromotionUseCase(GetThisPromotionPostBody getThisPromotionPostBody) {
    return NewInstanceProvider.create(PromotionRewardUseCase.class,
        new PromotionRewardUseCase(getThisPromotionPostBody));
  }

  public void fetchFlashSaleStatus(EventObservable eventObservable, long promotionPaymentId) {
    // Disposing first means only the newest flash sale request can emit; a response from an older
    // one is dropped.
    DisposableUtils.dispose(getFlashSaleStatusDisposable);
    getFlashSaleStatusDisposable = createGetFlashSaleStatusUseCase(promotionPaymentId).subscribeWithError(
        flashSaleStatus -> eventObservable.emit(PromotionViewModel.class,
            new FlashSaleLoaded(flashSaleStatus)), error -> eventObservable.emit(UiStateEvent.class,
            new com.mitalin.ui.event.uistateevent.Error(error)));
  }
  public void getThisPromotion(EventObservable eventObservable, GetThisPromotionPostBody getThisPromotionPostBody) {
    // A repeated call cancels the pending one, so the activity receives at most the newest reply.
    DisposableUtils.dispose(getThisPromotionDisposable);
    getThisPromotionDisposable = createGetThisPromotionUseCase(getThisPromotionPostBody)
        .subscribeWithError(response -> eventObservable.emit(PromotionViewModel.class,
            new Loaded<>(response)), error -> eventObservable.emit(UiStateEvent.class,
            new com.mitalin.ui.event.uistateevent.Error(error)));
  }
}
