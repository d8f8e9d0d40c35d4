/*
 * Shows the suppliers of a store category. Each SupplierListLoaded event on this component's
 * channel replaces every row of the list. The view builds its adapter with this component's tag,
 * so row taps come back on the same channel.
 */
package com.mitalin.ui.component.categorylistsupplier;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.SupplierListLoaded;
import com.mitalin.ui.component.BaseComponent;

/**
 * The suppliers of one store category. A tap on one emits IntentOpenStoreHome on this component's
 * channel.
 */
public class CategoryStoreListComponent extends BaseComponent<CategoryStoreListUiView> {

  public CategoryStoreListComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @NonNull
  @Override
  public CategoryStoreListUiView onCreateView(View view, EventObservable eventObservable) {
    // The root view handed in must be the RecyclerView itself, because the view casts it.
    return new CategoryStoreListUiView(view, eventObservable);
  }

  @Subscribe(keepAlive = true, value = CategoryStoreListComponent.class)
  public void onSuppliersLoaded(SupplierListLoaded loaded) {
    // The list is swapped as a whole, so each event must carry the full set of suppliers.
    getUiView().setSuppliers(loaded.getData());
  }
}
