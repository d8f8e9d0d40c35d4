/*
 * Shows or hides the suggestion list from Loaded<AutoSuggestionResponse> events on its own
 * channel. Data loads the query, past items, keywords, taxon keywords and corrections into the
 * list. Null data, which is sent when the search field is emptied, hides the list.
 */
package com.mitalin.ui.component.search.product;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.AutoSuggestionResponse;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

public class ProductSuggestionComponent extends BaseComponent<ProductSuggestionUiView> {
	public ProductSuggestionComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
		super(view, lifecycleOwner);
	}

	@Subscribe(ProductSuggestionComponent.class)
	public void subscribeLoaded(Loaded<AutoSuggestionResponse> event) {
		// Null data is the signal to clear the list, not an error.
		if (event.getData() != null) {
			getUiView().show();
			getUiView()
					.loadSuggestionList(event.getData().query, event.getData().pastItems, event.getData().keywords, event.getData().taxonKeywords, event.getData().corrections);
		} else {
			getUiView().hide();
		}
	}

	@NonNull
	@Override
	public ProductSuggestionUiView onCreateView(View view, EventObservable eventObservable) {
		return new ProductSuggestionUiView(view, eventObservable);
	}
}
