/*
 * Holds the newsfeed list views (a recycler, an empty-state layout and a progress view), and each
 * show method makes exactly one of the three visible. The recycler's adapter, layout manager and
 * spacing decoration are set up lazily on the first getAdapter call that finds a binding. Loaded
 * newsfeeds replace all adapter items. Each such display calls stop on a performance tracker
 * created along with the view.
 */
package com.mitalin.ui.component.newsfeed.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.binding.NewsfeedListBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.trace.PerformanceTracker;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.custom.itemdecoration.SpacingItemDecoration;
import com.mitalin.util.NullSafeUtils;

import java.util.List;

class NewsfeedListUiView extends BaseUiViewBinding<NewsfeedListBinding> {

    SimpleAdapter adapter;
    PerformanceTracker newsfeedListStartToReady = CompositeTracker.fromNames("Newsfeed List Start To Ready");

    public NewsfeedListUiView(@NonNull View itemView, @NonNull EventObservable eventObservable) {
        super(itemView, eventObservable);
    }

    public SimpleAdapter createAdapter() {
        return new SimpleAdapter(eventObservable, NewsfeedListComponent.class);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    private void setupRecyclerView(NewsfeedListBinding viewBinding) {
        // getAdapter calls this every time, so this check keeps the adapter from being replaced
        // and another spacing decoration from being stacked on each call.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.addViewHolder(R.layout.item_newsfeed_list, NewsfeedListViewHolder.class);

            viewBinding.recyclerView.setAdapter(adapter);
            viewBinding.recyclerView.setLayoutManager(createLayoutManager());
            viewBinding.recyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, 0, bindDimens(R.dimen.x_micro), bindDimens(R.dimen.xxx_micro)));
        }
    }

    public SimpleAdapter getAdapter() {
        // With no binding the setup is skipped and adapter may still be null here, so every caller
        // below depends on the binding being present by the first call.
        NullSafeUtils.consumeIfPresent(viewBinding, viewBinding -> setupRecyclerView(viewBinding));
        return adapter;
    }

    public void preparePromoTypeView(Boolean promoTypeShow) {
        // Stores the flag as extra data for item_newsfeed_list rows, then redraws every row so
        // existing holders pick it up.
        this.getAdapter().setAdditionalItems(R.layout.item_newsfeed_list, promoTypeShow);
        this.getAdapter().notifyDataSetChanged();
    }

    public void showEmptyState() {
        NullSafeUtils.consumeIfPresent(viewBinding, viewBinding -> {
            viewBinding.recyclerView.setVisibility(View.GONE);
            viewBinding.emptyStateLayout.setVisibility(View.VISIBLE);
            viewBinding.progressView.setVisibility(View.GONE);
        });
    }

    public void showNewsfeeds(List<NewsfeedWithCard> newsfeeds) {
        NullSafeUtils.consumeIfPresent(viewBinding, viewBinding -> {
            viewBinding.recyclerView.setVisibility(View.VISIBLE);
            viewBinding.emptyStateLayout.setVisibility(View.GONE);
            viewBinding.progressView.setVisibility(View.GONE);
        });

        // Clearing first makes a reload replace the rows instead of appending to them.
        getAdapter().removeAll();
        getAdapter().addItems(R.layout.item_newsfeed_list, newsfeeds);
        getAdapter().notifyDataSetChanged();

        // Called on every display of loaded newsfeeds, not only the first.
        newsfeedListStartToReady.stop();
    }

    public void showProgress() {
        NullSafeUtils.consumeIfPresent(viewBinding, viewBinding -> {
            viewBinding.recyclerView.setVisibility(View.GONE);
            viewBinding.emptyStateLayout.setVisibility(View.GONE);
            viewBinding.progressView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected NewsfeedListBinding getViewBinding(View itemView) {
        return NewsfeedListBinding.bind(itemView);
    }
}
