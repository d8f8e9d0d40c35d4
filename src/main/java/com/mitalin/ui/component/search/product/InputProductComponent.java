/*
 * Drives the product search field from events: store info picks the field's hint, a loaded string
 * query fills its text, and suggestion loading states switch between the progress spinner and the
 * clear icon. Each handler only forwards to InputProductUiView, whose listeners are wired once in
 * onCreate through setup.
 */
package com.mitalin.ui.component.search.product;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.AutoSuggestionResponse;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.StoreInfoLoaded;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.ApptimizeHelper;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class InputProductComponent extends BaseComponentBinding<InputProductUiView> {

	/**
	 * Feature-variable flag read through a supplier, left package-visible so the value can be
	 * replaced from the same package.
	 */
	@VisibleForTesting
	NullSafeUtils.LazyValue<Boolean> isSearchHintUseStoreName = new NullSafeUtils.LazyValue<Boolean>(
			ApptimizeHelper.ApptimizeVariableKey.searchHintUseStoreName::getVariableValue);

	public InputProductComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
		super(view, lifecycleOwner);
	}

	/**
	 * The store hint needs both a true flag and a non-empty name. A true flag with the name
	 * "Central" gives the store hint. A null or false flag, or a null or "" name, falls back to
	 * the default hint.
	 */
	private void configureSearchHint(String StockLocationName) {
		if (BooleanUtils.isTrue(isSearchHintUseStoreName.getValue()) && StringUtils.isNotEmpty(StockLocationName)) {
			getUiView().setSearchTextWithStoreName(StockLocationName);
		} else {
			getUiView().setSearchTextDefault();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		getUiView().setup();
	}

	@Subscribe(InputProductComponent.class)
	public void onStoreInfoLoaded(StoreInfoLoaded event) {
		// A missing event or missing data also resets the hint, so an earlier store hint is
		// replaced by the default one.
		if (event != null && event.getData() != null) {
			configureSearchHint(event.getData().getStockLocationName());
		}
		else {
			getUiView().setSearchTextDefault();
		}
	}

	@Subscribe(InputProductComponent.class)
	public void subscribeLoaded(Loaded<String> event) {
		// A null or empty query leaves the current text as it is.
		if (StringUtils.isNotEmpty(event.getData())) {
			getUiView().setQuery(event.getData());
		}
	}

	@Subscribe(ProductSuggestionComponent.class)
	public void subscribeSuggestionLoaded(Loaded<AutoSuggestionResponse> event) {
		// Null data, which is emitted when the field is cleared, leaves the progress bar and clear
		// icon unchanged. Only real suggestions end the loading state.
		if (event.getData() != null) {
			getUiView().showProgress(false);
			getUiView().showClearImage(true);
		}
	}

	@Subscribe(ProductSuggestionComponent.class)
	public void subscribeSuggestionLoading(Loading event) {
		getUiView().showProgress(true);
		getUiView().showClearImage(false);
	}

	@NonNull
	@Override
	public InputProductUiView onCreateView(@NonNull View view, @NonNull EventObservable eventObservable) {
		return new InputProductUiView(view, eventObservable);
	}
}
