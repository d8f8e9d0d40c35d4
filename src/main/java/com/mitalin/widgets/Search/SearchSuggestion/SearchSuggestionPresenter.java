/*
 * Presenter for the search suggestion widget. It builds its own model and an adapter over that
 * model's item list, then forwards click and scroll listeners to the adapter and to the attached
 * view.
 */
package com.mitalin.widgets.Search.SearchSuggestion;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.base.ItemBinder;

public class SearchSuggestionPresenter extends BasePresenter<SearchSuggestionModel, BaseRouter, SearchSuggestionView> implements MvpPresenter {

    SearchSuggestionAdapter adapter;
    public SearchSuggestionPresenter(Context context) {
        super(context);
        // Handed the model's items list, so getInteractor() must already return the model by the
        // time this constructor body runs.
        adapter = new SearchSuggestionAdapter(getContext(), getInteractor().items);
    }

    @Override
    protected SearchSuggestionModel createInteractor() {
        return new SearchSuggestionModel();
    }

    @Override
    protected BaseRouter createRouter(Context context) {
        // No router is created for this widget.
        return null;
    }

    public void setItemSelectionListener(ItemBinder.OnItemClickListener clickListener) {
        adapter.setItemClickListener(clickListener);
    }

    public void addScrollListener(RecyclerView.OnScrollListener scrollListener) {
        // Goes through the attached view field, so it needs a view to be attached first.
        view.addOnScrollListener(scrollListener);
    }
}
