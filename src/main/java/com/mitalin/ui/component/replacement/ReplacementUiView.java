/*
 * Shows the replacement screen in one RecyclerView backed by a lazily created SimpleAdapter: a
 * shopper-pick header row, then, for each non-empty line-item group, a header row and plain rows.
 * After the sections are added it waits for the next layout pass. If every row fits on screen it
 * emits OnScrolled at once; otherwise a scroll listener emits it on the first scroll-state change.
 * ReplacementComponent drives it through showReplacementShopperPickPayload, showLineItem and
 * notifyDataChanged.
 */
package com.mitalin.ui.component.replacement;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.binding.ReplacementBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.ReplacementShopperPickPayload;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.replacement.viewholder.ReplacementHeaderLineItemViewHolder;
import com.mitalin.ui.component.replacement.viewholder.ReplacementHeaderViewHolder;
import com.mitalin.ui.component.replacement.viewholder.ReplacementLineItemViewHolder;
import com.mitalin.ui.event.userinteractionevent.OnScrolled;
import com.mitalin.util.NullSafeUtils;

import java.util.List;

public class ReplacementUiView extends BaseUiViewBinding<ReplacementBinding> {

    /**
     * Created on first use by getSimpleAdapter, which also attaches it to the RecyclerView; read
     * it through that method so the list is wired.
     */
    SimpleAdapter simpleAdapter;
    /**
     * Cleared by the first scroll-state change, so the scroll path emits OnScrolled only once per
     * view instance.
     */
    boolean isScroll = true;

    private void scrollIfNeeded() {
        boolean isScrollable = isRecyclerScrollable();
        // If every row already fits, the user cannot scroll, so OnScrolled is sent now instead of
        // waiting for a scroll.
        if (isScrollable) {
            setOnScrollRecylerView();
        } else {
            eventObservable.emit(ReplacementComponent.class, new OnScrolled());
        }
    }

    public ReplacementUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
        super(rootView, eventObservable);
    }

    private void addLineItemSections(List<LineItem> lineItemWithReplacement,
                                     List<LineItem> lineItemWithOutReplacement,
                                     ReplacementBinding binding) {
        // Each group's first item is bound with the header-line-item layout and a tag that picks
        // the section title; the rest use the plain row layout. Example: 3 items give a header row
        // for item 0 and rows for items 1 and 2; one item gives only the header row, since
        // subList(1, 1) is empty.
        if (!lineItemWithReplacement.isEmpty()) {
            getSimpleAdapter().addItem(R.layout.item_header_replacement_line_item, lineItemWithReplacement.get(0), "withReplacement");
            getSimpleAdapter().addItems(R.layout.item_replacement_line_item, lineItemWithReplacement.subList(1, lineItemWithReplacement.size()));
        }
        if (!lineItemWithOutReplacement.isEmpty()) {
            getSimpleAdapter().addItem(R.layout.item_header_replacement_line_item, lineItemWithOutReplacement.get(0), "withoutReplacement");
            getSimpleAdapter().addItems(R.layout.item_replacement_line_item, lineItemWithOutReplacement.subList(1, lineItemWithOutReplacement.size()));

        }
        notifyDataChanged();
        // This listener removes itself on its first call, so scrollIfNeeded runs once after this
        // load and not on every later layout pass.
        binding.replacementRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.replacementRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollIfNeeded();
            }
        });
    }

    @VisibleForTesting
    public LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @VisibleForTesting
    public SimpleAdapter getSimpleAdapter() {
        // The first call creates the adapter and wires the RecyclerView, so any method that adds
        // items also sets up the list.
        if (simpleAdapter == null) {
            simpleAdapter = createAdapter();
            setupRecyclerView(simpleAdapter);
        }
        return simpleAdapter;
    }

    @VisibleForTesting
    public SimpleAdapter createAdapter() {
        return new SimpleAdapter(eventObservable);
    }

    @VisibleForTesting
    public void initRecyclerView(SimpleAdapter homeTemplateDynamicAdapter) {
        // getLayoutManager builds a new manager on each call; it is not cached.
        LinearLayoutManager linearLayoutManager = getLayoutManager();
        viewBinding.replacementRecyclerView.setLayoutManager(linearLayoutManager);
        viewBinding.replacementRecyclerView.setAdapter(homeTemplateDynamicAdapter);
        // Each layout id is tied to its holder class; these ids must match those passed to addItem
        // and addItems.
        homeTemplateDynamicAdapter.addViewHolder(R.layout.item_replacement_header, ReplacementHeaderViewHolder.class);
        homeTemplateDynamicAdapter.addViewHolder(R.layout.item_header_replacement_line_item, ReplacementHeaderLineItemViewHolder.class);
        homeTemplateDynamicAdapter.addViewHolder(R.layout.item_replacement_line_item, ReplacementLineItemViewHolder.class);

    }

    @VisibleForTesting
    public boolean isRecyclerScrollable() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) viewBinding.replacementRecyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = viewBinding.replacementRecyclerView.getAdapter();
        // Returns false before the list is wired. Example: with 6 rows and position 3 the last
        // fully visible, 3 < 5 is true; if all 6 fit, 5 < 5 is false.
        if (layoutManager == null || adapter == null) return false;
        else return layoutManager.findLastCompletelyVisibleItemPosition() < adapter.getItemCount() - 1;
    }

    public void notifyDataChanged() {
        getSimpleAdapter().notifyDataSetChanged();
    }

    public void setOnScrollRecylerView() {
        // Each call adds another listener; the shared isScroll flag keeps it to one emit across
        // all of them.
        viewBinding.replacementRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isScroll) {
                    isScroll = false;
                    eventObservable.emit(ReplacementComponent.class, new OnScrolled());
                }
            }
        });
    }

    @VisibleForTesting
    public void setupRecyclerView(SimpleAdapter homeTemplateDynamicAdapter) {
        initRecyclerView(homeTemplateDynamicAdapter);
    }

    public void showLineItem(List<LineItem> lineItemWithReplacement, List<LineItem> lineItemWithOutReplacement) {
        // Sections are added only while the view binding is present.
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> addLineItemSections(lineItemWithReplacement, lineItemWithOutReplacement, binding));
    }

    public void showReplacementShopperPickPayload(ReplacementShopperPickPayload replacementShopperPickPayload) {
        // The component calls this before showLineItem on each load.
        getSimpleAdapter().addItem(R.layout.item_replacement_header, replacementShopperPickPayload);
    }

    @Override
    protected ReplacementBinding getViewBinding(View rootView) {
        return ReplacementBinding.bind(rootView);
    }
}
