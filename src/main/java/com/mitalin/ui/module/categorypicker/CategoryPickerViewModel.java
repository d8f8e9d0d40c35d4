/*
 * Loads a stock location's categories and reports the load to the picker list component. Each
 * fetch first drops the previous subscription, then emits Loading, and later emits either Loaded
 * with the taxons or Error, all on the list component's tag.
 */
package com.mitalin.ui.module.categorypicker;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.f.a.taxon.StoreTaxonsRequest;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.ui.component.category.categorypicker.CategoryPickerListComponent;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;

import io.reactivex.disposables.Disposable;

/**
 * Loads the categories of a stock location for the picker list.
 */
public class CategoryPickerViewModel extends AndroidViewModel {

    /**
     * The only running request; both a new fetch and onCleared drop it.
     */
    private Disposable fetchCategoriesDisposable;

    public CategoryPickerViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchCategories(EventObservable eventObservable, long stockLocationId) {
        // Dropping the earlier request first keeps a late answer from an older fetch from reaching
        // the list after this one starts.
        DisposableUtils.dispose(fetchCategoriesDisposable);
        eventObservable.emit(CategoryPickerListComponent.class, new Loading());
        fetchCategoriesDisposable = createGetListCategoryUseCase(stockLocationId)
                .subscribeWithError(taxons -> eventObservable.emit(CategoryPickerListComponent.class, new Loaded<>(taxons)),
                        throwable -> eventObservable.emit(CategoryPickerListComponent.class, new Error(throwable)));
    }

    public StoreTaxonsRequest createGetListCategoryUseCase(long stockLocationId) {
        // The request is passed through NewInstanceProvider, keyed by its class, rather than being
        // used directly.
        return NewInstanceProvider.create(StoreTaxonsRequest.class, new StoreTaxonsRequest(stockLocationId));
    }

    @Override
    protected void onCleared() {
        // Drops a request still in flight so it cannot emit once the view model is gone.
        DisposableUtils.dispose(fetchCategoriesDisposable);
        super.onCleared();
    }
}
