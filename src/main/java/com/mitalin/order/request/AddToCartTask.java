/*
 * Turns one cart change into a delayed, timer-driven server update and exposes its progress as a
 * stream of orders. observe() builds a fresh AutoSubmitCartEditedTimer and schedules an add,
 * update or remove for the variant according to the action type. It returns a new subject that the
 * timer feeds through the callbacks below: the current order when it starts, then the server's
 * order and completion on success, or an error on failure. Completion, error and disposal each
 * cancel the timer, and subscription and delivery both run on the computation scheduler.
 */
package com.mitalin.order.request;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.models.MultipleLineItemResponse;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.util2.AutoSubmitCartEditedTimer;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddToCartTask
  extends UseCase<Order>
  implements AutoSubmitCartEditedTimer.CartUpdateCallback<MultipleLineItemResponse> {
  private ICartApplication app;
  private Order       order;
  private Variant     variant;
  private List<Long>  promotionIds;
  private int         totalItems;
  /**
   * Selects the call scheduled in observe(): 0 schedules an add, 1 an update and 2 a removal; any
   * other value schedules nothing.
   */
  @IntentUpdateProduct.ActionType
  private int         actionType;
  private long        batchId;
  private long        stockLocationId;

  private AutoSubmitCartEditedTimer updater;
  private PublishSubject<Order> subject;

  private Context  context;
  public AddToCartTask(
    ICartApplication app,
    IntentUpdateProduct update,
    long stockLocationId,
    Context context) {

    this.app        = app;
    this.order      = update.getOrder();
    this.variant    = update.getProduct().getVariant();
    this.promotionIds = update.getProduct ().getPromotionIds();
    this.totalItems = update.getTotalItems();
    this.actionType = update.getActionType();
    this.stockLocationId = stockLocationId;
    this.context = context;
  }

  private SharedPreferencesManager getPreferences() {
    return SharedPreferencesManager.getInstance();
  }

  @NonNull
  @Override
  public Observable<Order> observe() {
    // Creating the timer first cancels the one left by an earlier observe() call, so a repeated
    // call does not leave two pending submissions.
    updater = createUpdater();

    switch (actionType) {
      case 0:
        updater.scheduleAdd(variant.remoteId,
                            totalItems,
                            batchId, promotionIds);
        break;

      case 1:
        updater.scheduleUpdate(variant.remoteId,
                               totalItems,
                               batchId, promotionIds);
        break;

      case 2:
        updater.scheduleRemove(variant.remoteId,
                               batchId, promotionIds);
    }

    Scheduler scheduler = Schedulers.computation();
    // Each call replaces the subject, and the callbacks push into the latest one; a PublishSubject
    // replays nothing, so subscribers see only values emitted after they subscribe.
    return (subject = PublishSubject.create())
      .doOnDispose (() -> cancelTimer())
      .doOnComplete(() -> cancelTimer())
      .doOnError   (t -> handleError(t))
      .subscribeOn (scheduler)
      .observeOn  (scheduler);
  }

  // == Callbacks ==============================================================

  @Override
  public void onUpdateSuccess(MultipleLineItemResponse multipleLineItemResponse) {
    // Completing here triggers doOnComplete, which cancels the timer.
    subject.onNext  (multipleLineItemResponse.order);
    subject.onComplete();
  }
  @Override
  public void onUpdateFailure(Throwable t) {
    subject.onError(t);
  }
  @Override
  public void onStart() {
    // Emits the order held before the change when the timer reports its start, ahead of any server
    // result.
    subject.onNext(order);
  }

  public void cancelTimer() {
    if (updater == null)
      return;

    updater.cancel();
  }

  // == Testable Methods =======================================================

  @VisibleForTesting
  /* package */ AutoSubmitCartEditedTimer createUpdater() {
    cancelTimer();

    // Example: built with 0 and an order whose stock location is 5, the timer gets 5; if the order
    // also reports 0, SharedPreferencesManager supplies the id.
    long stockLocationId = this.stockLocationId;
    if (stockLocationId == 0) {
      if (order.getStockLocationId() != 0) {
        stockLocationId = order.getStockLocationId();
      } else {
        stockLocationId = getPreferences().getStockLocationId();
      }
    }

    return new AutoSubmitCartEditedTimer(
      order.number,
      stockLocationId,
      app,
      context,
      this);
  }

  private void handleError(Throwable t) throws Exception {
    cancelTimer();
  }
}
