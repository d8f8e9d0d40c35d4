/*
 * Adds two streams to OrderViewModel's order handling, each emitting on the UiStateEvent channel.
 * One is the chat badge observer, the other the one-shot survey payload fetch. Each start disposes
 * the previous subscription of the same kind first, so repeated calls never leave two running.
 * Both use cases are built through NewInstanceProvider.create with a new default instance.
 */
package com.mitalin.ui.module.orderwebcontent;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.model.payload.SurveyPayloadLoaded;
import com.mitalin.search.usecase.chat.ChatBadgeObserver;
import com.mitalin.survey.SurveyPayloadFetcher;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.viewmodel.OrderViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The order page's view model: the order loads and updates of OrderViewModel, plus the chat badge
 * of the shopper's new messages and the post-purchase survey.
 */
public class OrderWebContentViewModel extends OrderViewModel {

  /**
   * Captured in onSubscribe, because subscribeObserver hands the disposable to the observer rather
   * than returning it.
   */
  private Disposable subscribeNewMessageDisposable;

  private Disposable getPostPurchasedSurveyDisposable;

  public OrderWebContentViewModel(@NonNull Application application) {
    super(application);
  }

  public void subscribeNewMessage(EventObservable eventObservable) {
    DisposableUtils.dispose(subscribeNewMessageDisposable);
    createSubscribeNewMessageUseCase().subscribeObserver(new Observer<ChatBadge>() {
      @Override public void onSubscribe(Disposable d) {
        // Stored at subscription time so a later subscribeNewMessage call can stop this stream.
        subscribeNewMessageDisposable = d;
      }

      @Override public void onNext(ChatBadge chatBadge) {
        eventObservable.emit(UiStateEvent.class, chatBadge);
      }

      // Errors are ignored; the badge stream simply ends with no event.
      @Override public void onError(Throwable error) {
      }

      @Override public void onComplete() {
      }
    });
  }

  /**
   * Emits the survey payload; an empty base URL in it means the survey is not shown.
   */
  public void getPostPurchasedSurvey(EventObservable eventObservable) {
    DisposableUtils.dispose(getPostPurchasedSurveyDisposable);
    // Only values are handled; a failed fetch emits nothing.
    getPostPurchasedSurveyDisposable = createGetPostPurchasedSurveyUseCase().subscribeNext(
        surveyPayload -> eventObservable.emit(UiStateEvent.class, new SurveyPayloadLoaded(surveyPayload)));
  }

  public ChatBadgeObserver createSubscribeNewMessageUseCase() {
    return NewInstanceProvider.create(ChatBadgeObserver.class, new ChatBadgeObserver());
  }

  public SurveyPayloadFetcher createGetPostPurchasedSurveyUseCase() {
    return NewInstanceProvider.create(SurveyPayloadFetcher.class, new SurveyPayloadFetcher());
  }
}
