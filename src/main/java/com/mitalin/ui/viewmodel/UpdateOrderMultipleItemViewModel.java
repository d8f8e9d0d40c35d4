/*
 * Sends cart changes for several products as one update. Each IntentUpdateProduct is broadcast and
 * added to the shared CartProductUpdater, and concatMap2 turns the collected product list into a
 * MultipleItemCartUpdater request. The two public entry points differ only in the builder they
 * pass: one tags the request with the cart_mini source and no supplier, the other passes a
 * supplier id and no source. Failures become either an out-of-time dialog or a generic Error
 * event.
 */
package com.mitalin.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mitalin.search.UseCase;
import com.mitalin.order.request.MultipleItemCartUpdater;
import com.mitalin.order.request.CartProductUpdater;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.exceptions.ServiceException;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.IntentShowOutOfTimeDialog;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import java.util.List;

public class UpdateOrderMultipleItemViewModel extends BaseViewModel {
    /**
     * Shared by every call on this view model, so products added by successive calls go to the
     * same updater. Initialising it here works because field initialisers run after the super
     * constructor call, so getApplication() is called once BaseViewModel has been built with the
     * application.
     */
    @VisibleForTesting
    CartProductUpdater preUpdateOrderMultipleItemUseCase = new CartProductUpdater(getApplication());
    public UpdateOrderMultipleItemViewModel(@NonNull Application application) {
        super(application);
    }

    public void updateMultipleItemCart(EventObservable eventObservable, IntentUpdateProduct intentUpdateProduct, Long stockLocationId) {
        updateMultipleItem(eventObservable, intentUpdateProduct, addedProduct -> createCartMiniUpdateOrderMultipleItemUseCase(stockLocationId, addedProduct));
    }

    public void updateMultipleItem(EventObservable eventObservable, IntentUpdateProduct intentUpdateProduct, Long stockLocationId, @Nullable Long supplierId) {
        updateMultipleItem(eventObservable, intentUpdateProduct, addedProduct -> createDefaultUpdateOrderMultipleItemUseCase(stockLocationId, supplierId, addedProduct));
    }

    private UseCase createDefaultUpdateOrderMultipleItemUseCase(Long stockLocationId, Long supplierId, List addedProduct) throws Exception {
        return createUpdateOrderMultipleItemUseCase(addedProduct, stockLocationId, supplierId, null);
    }

    private UseCase createCartMiniUpdateOrderMultipleItemUseCase(Long stockLocationId, List addedProduct) throws Exception {
        return createUpdateOrderMultipleItemUseCase(addedProduct, stockLocationId, null, "cart_mini");
    }

    private void updateMultipleItem(EventObservable eventObservable, IntentUpdateProduct intentUpdateProduct, Function<List<IntentUpdateProduct>, UseCase<OrderLoaded>> funcProductToUseCaseUpdateOrderMultipleItem) {
        // The intent is broadcast through the static emitAll before it is queued, apart from the
        // eventObservable passed in.
        EventObservable.emitAll(UserInteractionEvent.class, intentUpdateProduct);
        preUpdateOrderMultipleItemUseCase.addProduct(intentUpdateProduct);
        // Success values are discarded here; only errors are turned into events.
        preUpdateOrderMultipleItemUseCase.concatMap2(funcProductToUseCaseUpdateOrderMultipleItem)
                .subscribeWithError(Functions.emptyConsumer(), error -> {
                    // Boolean.TRUE.equals treats a null isOutOfTime as false, so such service
                    // errors fall through to the generic Error event.
                    if (error instanceof ServiceException
                            && Boolean.TRUE.equals(((ServiceException) error).isOutOfTime())) {
                        eventObservable.emit(UiStateEvent.class, IntentShowOutOfTimeDialog.getInstance());
                    } else {
                        eventObservable.emit(UiStateEvent.class, new Error(error));
                    }
                });
    }

    private UseCase<OrderLoaded> createUpdateOrderMultipleItemUseCase(List<IntentUpdateProduct> productDetails, Long stockLocationId, @Nullable Long supplierId, @Nullable String cartSource) {
        MultipleItemCartUpdater useCase = new MultipleItemCartUpdater(getApplication(), productDetails, stockLocationId, supplierId, cartSource);
        return NewInstanceProvider.create(MultipleItemCartUpdater.class, useCase);
    }
}
