package com.mitalin.ui.module.rating;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.account.user.CurrentUserLoader;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.feedback.RateOrderTask;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.order.request.MarkLiveOrderDismissed;
import com.mitalin.snowflakes.hoverfly.models.Rating;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.response.FeedbackQuestionsResponse;
import com.mitalin.snowflakes.hoverfly.response.RatingOptionResponse;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonService;
import com.mitalin.ui.event.IntentDestroyRating;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

/**
 * Loads the rating questions (rating/options) with the current user, and submits an order's rating.
 * Results go out on RatingViewModel.class: Loaded with the questions, IntentDestroyRating once the
 * rating is saved; failures as Error on UiStateEvent.
 */
public class RatingViewModel extends AndroidViewModel {

  private Disposable getQuestionsDisposable;

  private Disposable submitRatingDisposable;

  private User user;

  public RatingViewModel(@NonNull Application application) {
    super(application);
  }

  public User getUser() {
    return user;
  }

  /**
   * The user is loaded first, so the screen can build its payload with both once the questions
   * arrive; a failed user load still lets the questions load.
   */
  public void getQuestions(EventObservable eventObservable) {
    DisposableUtils.dispose(getQuestionsDisposable);
    getQuestionsDisposable = createGetCurrentUserUseCase().observe2()
        .doAfterTerminate(() -> loadQuestions(eventObservable))
        .subscribe(user -> this.user = user, throwable -> { });
  }

  private void loadQuestions(EventObservable eventObservable) {
    getQuestionsDisposable = createGetRatingOptionsObservable()
        .subscribe(response -> eventObservable.emit(RatingViewModel.class, new Loaded<>(toQuestions(response))),
            throwable -> eventObservable.emit(UiStateEvent.class, new Error(throwable)));
  }

  /**
   * The rating screens take their questions in the shape of a feedback category's.
   */
  private FeedbackQuestionsResponse toQuestions(RatingOptionResponse ratingOptionResponse) {
    FeedbackQuestionsResponse questions = new FeedbackQuestionsResponse();
    questions.questions = ratingOptionResponse.options;
    return questions;
  }

  public void submitRating(EventObservable eventObservable, String orderNumber, Rating rating) {
    DisposableUtils.dispose(submitRatingDisposable);
    submitRatingDisposable = createRateOrderUseCase(orderNumber, rating).subscribeWithError(
        result -> eventObservable.emit(RatingViewModel.class, new IntentDestroyRating()),
        throwable -> eventObservable.emit(UiStateEvent.class, new Error(throwable)));
  }

  /**
   * A rated order's card leaves the home screen's live order list.
   */
  public void dismissLiveOrderStatus(String orderNumber) {
    createDismissLiveOrderStatusUseCase(orderNumber).execute();
  }

  public CurrentUserLoader createGetCurrentUserUseCase() {
    return new CurrentUserLoader();
  }

  public Observable<RatingOptionResponse> createGetRatingOptionsObservable() {
    return ServiceLocator.getService(CommonService.class).getRatingOptions();
  }

  public RateOrderTask createRateOrderUseCase(String orderNumber, Rating rating) {
    return NewInstanceProvider.create(RateOrderTask.class, new RateOrderTask(orderNumber, rating));
  }

  public MarkLiveOrderDismissed createDismissLiveOrderStatusUseCase(String orderNumber) {
    return NewInstanceProvider.create(MarkLiveOrderDismissed.class, new MarkLiveOrderDismissed(orderNumber));
  }

  @Override protected void onCleared() {
    super.onCleared();
    DisposableUtils.disposeAll(this);
  }
}
