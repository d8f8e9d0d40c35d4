/*
 * Draws a titled horizontal row of category tiles with a see-more arrow. onCreateAdapter makes a
 * SimpleAdapter whose default holder is ProductCategoriesItemViewHolder. onAdapterCreated
 * registers CategoryItemViewHolder for the item_category_menu_main layout, which every added item
 * uses. showRelatedCategories is the entry point: it resets the view, sets the title, decides on
 * the arrow and replaces all adapter items. The arrow disappears after any horizontal scroll or
 * after a tap, and a tap also jumps to the last tile.
 */
package com.mitalin.ui.component.product.category;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.ProductDetailPayload;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.preview.PreviewRecyclerViewUiView;
import com.mitalin.ui.custom.itemdecoration.SpacingItemDecoration;

public class ProductCategoriesUiView extends PreviewRecyclerViewUiView {

    @BindView(R.id.imageview_see_more_arrow) ImageView seeMoreArrow;
    @BindDimen(R.dimen.xx_tiny) int spacing;

    /**
     * Set per payload in showRelatedCategories and installed on the RecyclerView by
     * onSetupRecyclerView, so rows given the same pool can share recycled tile holders.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    ProductCategoriesUiView(@NonNull View root, @NonNull EventObservable eventObservable) {
        super(root, eventObservable);
    }

    void hideArrow() {
        seeMoreArrow.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public SimpleAdapter onAdapterCreated(@NonNull SimpleAdapter adapter) {
        adapter.addViewHolder(R.layout.item_category_menu_main, CategoryItemViewHolder.class);
        return super.onAdapterCreated(adapter);
    }

    @OnClick(R.id.imageview_see_more_arrow)
    void onArrowClicked() {
        scrollToLastPosition();
        hideArrow();
    }

    @NonNull
    @Override
    public SimpleAdapter onCreateAdapter() {
        return new SimpleAdapter(eventObservable, ProductCategoriesItemViewHolder.class);
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration onCreateSpacingItemDecoration() {
        // The bound xx_tiny spacing fills two of the spacing arguments. The second argument is 0,
        // and the start, end and row spacings come from the base view.
        return new SpacingItemDecoration(getStartSpacing(), 0, getEndSpacing(), spacing, spacing, getRowSpacing());
    }

    @Override
    public void onSetupRecyclerView() {
        super.onSetupRecyclerView();
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.addOnScrollListener(new OnScrolledListener());
    }

    void scrollToLastPosition() {
        recyclerView.scrollToPosition(getAdapter().getItemCount() - 1);
    }

    void showArrow() {
        seeMoreArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Passing true hides the arrow; passing false shows it.
     */
    public void showHideArrow(boolean countItem) {
        if (countItem) {
            hideArrow();
        } else {
            showArrow();
        }
    }

    public void showRelatedCategories(ProductDetailPayload payload, RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
        reset();
        hideAction();
        hideProgress();
        setTitle(payload.getTitle());
        // With 2 items, size < 3 is true and the arrow is hidden. With 3 or more items it is
        // shown.
        showHideArrow(payload.getItems().size() < 3);
        // Clears, then adds, then notifies, so a reused row never keeps tiles from an earlier
        // payload.
        getAdapter().removeAll();
        getAdapter().addItems(R.layout.item_category_menu_main, payload.getItems());
        getAdapter().notifyDataSetChanged();
    }

    class OnScrolledListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only horizontal movement hides the arrow. A callback with a dx of 0 leaves it as it
            // is.
            if (dx != 0) hideArrow();
        }
    }
}
