/*
 * Renders the suggestions in one RecyclerView fed by a SimpleAdapter with four row layouts: past
 * items, keywords, subcategories and corrections, in that order. The adapter and the RecyclerView
 * setup are created lazily on the first getAdapter call. loadSuggestionList reaches the adapter
 * only through getAdapter, so the first load triggers the setup.
 */
package com.mitalin.ui.component.search.product;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.PastItemSuggestion;
import com.mitalin.snowflakes.hoverfly.models.TaxonSuggestion;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.search.product.viewholder.SuggestionCategoryViewHolder;
import com.mitalin.ui.component.search.product.viewholder.SuggestionCorrectionViewHolder;
import com.mitalin.ui.component.search.product.viewholder.SuggestionKeywordViewHolder;
import com.mitalin.ui.component.search.product.viewholder.SuggestionPastItemViewHolder;

import java.util.List;

public class ProductSuggestionUiView extends BaseUiView {
	/**
	 * Null until getAdapter first builds it.
	 */
	SimpleAdapter adapter;

	@BindView(R.id.ui_view_list_product_suggestion)
	RecyclerView listSuggestion;

	public ProductSuggestionUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
		super(view, eventObservable);
	}

	private void setupRecyclerView(SimpleAdapter adapter) {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
				false);
		listSuggestion.setLayoutManager(linearLayoutManager);
		listSuggestion.setItemAnimator(new DefaultItemAnimator());
		listSuggestion.setAdapter(adapter);

		// Each layout id is registered with its view holder class. loadSuggestionList passes the
		// same ids to addItems, so the two lists must match.
		adapter.addViewHolder(R.layout.list_suggested_past_item, SuggestionPastItemViewHolder.class);
		adapter.addViewHolder(R.layout.list_suggested_item, SuggestionKeywordViewHolder.class);
		adapter.addViewHolder(R.layout.list_suggested_subcategory_item, SuggestionCategoryViewHolder.class);
		adapter.addViewHolder(R.layout.list_suggested_correction, SuggestionCorrectionViewHolder.class);
	}

	/**
	 * Public and overridable, so a subclass can supply a different adapter.
	 */
	public SimpleAdapter createAdapter() {
		return new SimpleAdapter(eventObservable);
	}

	public SimpleAdapter getAdapter() {
		if (adapter == null) {
			// The assignment inside the call makes the field non-null before setup runs, so setup
			// happens only once.
			setupRecyclerView(adapter = createAdapter());
		}

		return adapter;
	}

	public void loadSuggestionList(String query, List<PastItemSuggestion> pastItemSuggestionList,
			List<String> suggestionList, List<TaxonSuggestion> subcategoryList, List<String> corrections) {
		// Clears the list first, so each load replaces the old rows instead of appending to them.
		// The section order follows the addItems calls below.
		getAdapter().removeAll();

		getAdapter().addItems(R.layout.list_suggested_past_item, pastItemSuggestionList, query);
		getAdapter().addItems(R.layout.list_suggested_item, suggestionList, query);
		getAdapter().addItems(R.layout.list_suggested_subcategory_item, subcategoryList, query);
		// Corrections get no query argument, unlike the other three sections.
		getAdapter().addItems(R.layout.list_suggested_correction, corrections);

		// Refreshes the whole list, then replays the layout animation for the new rows.
		getAdapter().notifyDataSetChanged();
		listSuggestion.scheduleLayoutAnimation();
	}
}
