/*
 * Keeps one RxJava subscription per kind of request and reports to the screen through the
 * EventObservable the caller passes in. Each fetch disposes its previous subscription, emits
 * Loading to its component, builds a use case through NewInstanceProvider, and then emits either
 * the result or an Error. onCleared disposes all three subscriptions.
 */
package com.mitalin.ui.module.search;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.f.a.misc.SearchSuggestionsRequest;
import com.mitalin.f.a.taxon.StoreTaxonsRequest;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.search.usecase.general.SearchQuerySaveTask;
import com.mitalin.ui.component.search.category.CategorySearchProductsComponent;
import com.mitalin.ui.component.search.product.ProductSuggestionComponent;
import com.mitalin.ui.event.uistateevent.CategoryLoaded;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import io.reactivex.disposables.Disposable;

/**
 * The search screen: the store's categories to browse, suggestions for the text typed so far, and
 * the search history that each searched query is saved to.
 */
public class SearchProductsViewModel extends AndroidViewModel {

    /**
     * Holds the live subscription for each request kind, so at most one of each is running at a
     * time.
     */
    private Disposable fetchCategoriesDisposable;
    private Disposable fetchSuggestionsDisposable;
    private Disposable saveSearchQueryDisposable;

    public SearchProductsViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchCategories(EventObservable eventObservable, long stockLocationId) {
        // Disposing first drops a categories request still in flight, so only the latest stock
        // location's answer is emitted.
        DisposableUtils.dispose(fetchCategoriesDisposable);
        eventObservable.emit(CategorySearchProductsComponent.class, new Loading());
        // Loading and Error go to CategorySearchProductsComponent, but the loaded taxons go out on
        // UiStateEvent as CategoryLoaded, so a subscriber on UiStateEvent receives them.
        fetchCategoriesDisposable = createGetListCategoryUseCase(stockLocationId)
                .subscribeWithError(taxons -> eventObservable.emit(UiStateEvent.class, new CategoryLoaded(taxons)),
                        throwable -> eventObservable.emit(CategorySearchProductsComponent.class, new Error(throwable)));
    }

    /**
     * A newer text cancels the suggestions still coming for an older one.
     */
    public void fetchSuggestions(EventObservable eventObservable, long stockLocationId, String query) {
        DisposableUtils.dispose(fetchSuggestionsDisposable);
        eventObservable.emit(ProductSuggestionComponent.class, new Loading());
        fetchSuggestionsDisposable = createSearchSuggestionsUseCase(stockLocationId, query)
                .subscribeWithError(response -> eventObservable.emit(ProductSuggestionComponent.class, new Loaded<>(response)),
                        throwable -> eventObservable.emit(ProductSuggestionComponent.class, new Error(throwable)));
    }

    public void saveSearchQuery(String query) {
        // A second save disposes the first one if it is still running. No event is emitted for a
        // save.
        DisposableUtils.dispose(saveSearchQueryDisposable);
        saveSearchQueryDisposable = createSaveSearchQueryUseCase(query).subscribe2();
    }

    /**
     * Each factory hands NewInstanceProvider the class and a freshly built instance, and returns
     * whatever the provider gives back.
     */
    public StoreTaxonsRequest createGetListCategoryUseCase(long stockLocationId) {
        return NewInstanceProvider.create(StoreTaxonsRequest.class, new StoreTaxonsRequest(stockLocationId));
    }

    public SearchSuggestionsRequest createSearchSuggestionsUseCase(long stockLocationId, String query) {
        // The third argument is always 0L.
        return NewInstanceProvider.create(SearchSuggestionsRequest.class, new SearchSuggestionsRequest(stockLocationId, query, 0L));
    }

    public SearchQuerySaveTask createSaveSearchQueryUseCase(String query) {
        // The second argument is always null.
        return NewInstanceProvider.create(SearchQuerySaveTask.class, new SearchQuerySaveTask(query, null));
    }

    @Override
    protected void onCleared() {
        DisposableUtils.dispose(fetchCategoriesDisposable);
        DisposableUtils.dispose(fetchSuggestionsDisposable);
        DisposableUtils.dispose(saveSearchQueryDisposable);
        // All three subscriptions are disposed before the base class is cleared.
        super.onCleared();
    }
}
