/*
 * Starts a paged campaign product search near a location and reports progress as events: a Loading
 * state first, then either the loaded result keyed by this view model's class or an Error state.
 * One subscription field lets a new fetch cancel the previous search, and clearing the view model
 * disposes what it holds.
 */
package com.mitalin.ui.module.productcampaign;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.f.a.product.CampaignProductSearch;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.viewmodel.BaseViewModel;

import io.reactivex.disposables.Disposable;

public class ProductCampaignViewModel extends BaseViewModel {

    /**
     * Holds only the most recent search subscription; it is null until the first fetch.
     */
    private Disposable getSearchProductCampaignDisposable;

    public ProductCampaignViewModel(@NonNull Application application) {
        super(application);
    }

    public CampaignProductSearch createSearchProductCampaignUseCase(Double latitude, Double longitude, long page, long perPage) {
        // The use case takes longitude before latitude
        return NewInstanceProvider.create(CampaignProductSearch.class, new CampaignProductSearch(longitude, latitude, page, perPage));
    }

    public void fetchSearchProductCampaign(EventObservable observable, Double latitude, Double longitude, long page, long perPage) {
        observable.emit(UiStateEvent.class, new Loading());
        // Disposing the earlier search first stops a slow, outdated response from emitting after a
        // newer search has started.
        DisposableUtils.dispose(getSearchProductCampaignDisposable);
        // Results are emitted under this view model's class, while Loading and Error go out under
        // UiStateEvent, so a listener has to watch both keys to see the whole cycle.
        getSearchProductCampaignDisposable = createSearchProductCampaignUseCase(latitude, longitude, page, perPage)
                .subscribeWithError(
                        product -> observable.emit(
                                ProductCampaignViewModel.class,
                                new Loaded<>(product)
                        ),
                        error -> observable.emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(error))
                );
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        DisposableUtils.disposeAll(this);
    }

}
