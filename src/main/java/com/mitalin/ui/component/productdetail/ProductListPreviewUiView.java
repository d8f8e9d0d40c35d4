/*
 * Shows a titled, horizontally scrolling row of product previews with a right-arrow button.
 * setProductDetailPayload fills the list from a payload and decides whether the arrow starts
 * visible. Clicking the arrow, or scrolling until the last item is fully in view, hides it, and
 * scrolling back does not bring it back.
 */
package com.mitalin.ui.component.productdetail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.ProductDetailPayload;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.preview.PreviewRecyclerViewUiView;
import com.mitalin.ui.component.product.list.adapter.ProductListItemViewHolder;

public class ProductListPreviewUiView extends PreviewRecyclerViewUiView {

  @BindView(R.id.imageview_right_arrow)
  AppCompatImageView imgArrow;

  /**
   * Pool supplied by the caller through setProductDetailPayload and handed to the RecyclerView in
   * onSetupRecyclerView, so item views can be recycled across rows that share it.
   */
  RecyclerView.RecycledViewPool recycledViewPool;

  public ProductListPreviewUiView(@NonNull View itemView, @NonNull EventObservable eventObservable) {
    super(itemView, eventObservable);
  }

  /**
   * True when the last adapter item is fully visible; for example, 5 items with last completely
   * visible index 4 gives 4 >= 4. With an empty adapter the finder returns NO_POSITION (-1), and
   * -1 >= -1 is also true. Without a layout manager the result is false.
   */
  boolean isLastVisible() {
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    if (layoutManager == null) return false;
    return layoutManager.findLastCompletelyVisibleItemPosition() >= getAdapter().getItemCount() - 1;
  }

  @OnClick(R.id.imageview_right_arrow)
  public void onArrowClicked() {
    scrollToLastPosition();
    // Passing true hides the arrow, because the parameter of showHideArrow means hide, not show.
    showHideArrow(true);
  }

  public void showHideArrow(boolean hide) {
    int visible = hide ? View.GONE : View.VISIBLE;
    imgArrow.setVisibility(visible);
  }

  public void scrollToLastPosition() {
    recyclerView.scrollToPosition(getAdapter().getItemCount() - 1);
  }

  @NonNull
  @Override
  public SimpleAdapter onAdapterCreated(@NonNull SimpleAdapter adapter) {
    adapter.addViewHolder(R.layout.item_product_preview, ProductListItemViewHolder.class);
    return super.onAdapterCreated(adapter);
  }

  @Override
  public void onSetupRecyclerView() {
    super.onSetupRecyclerView();
    recyclerView.setRecycledViewPool(recycledViewPool);
    recyclerView.addOnScrollListener(new OnScrolledListener());
  }

  @NonNull
  @Override
  public SimpleAdapter onCreateAdapter() {
    return new SimpleAdapter(eventObservable);
  }

  @NonNull
  @Override
  public RecyclerView.LayoutManager onCreateLayoutManager() {
    return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
  }

  public void setProductDetailPayload(ProductDetailPayload payload, RecyclerView.RecycledViewPool recycledViewPool) {
    this.recycledViewPool = recycledViewPool;
    reset();
    hideAction();
    hideProgress();

    setTitle(payload.getTitle());
    // Three or fewer items hide the arrow: 3 gives true and View.GONE, while 4 gives false and
    // View.VISIBLE.
    showHideArrow(payload.getItems().size() <= 3);

    // Old items are cleared before the new items and event tag are set, and one
    // notifyDataSetChanged at the end redraws the whole list.
    getAdapter().removeAll();
    getAdapter().addItems(R.layout.item_product_preview,
        payload.getItems(),
        payload.getAdditionalItems());
    getAdapter().setEventTag(payload.getEventTag());
    getAdapter().notifyDataSetChanged();
  }

  class OnScrolledListener extends RecyclerView.OnScrollListener {

    public OnScrolledListener() {}

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      if (isLastVisible()) {
        showHideArrow(true);
      }
    }
  }
}
