/*
 * Adds per-row spacing to a vertical delivery-option list, chosen from each row's layout type.
 * Every row gets the same left and right padding. Title, slot and loading rows get top spacing,
 * and the last row gets extra bottom space.
 */
package com.mitalin.ui.component.delivery;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.util.NullSafeUtils;

public class DeliveryOptionItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * Base top spacing for title rows; titles after the first row get twice this.
   */
  private final int paddingTitle;
  private final int paddingContent;
  private final int sidePadding;

  public DeliveryOptionItemDecoration(int padding, int paddingContent,
      int sidePadding) {
    this.paddingTitle = padding;
    this.paddingContent = paddingContent;
    this.sidePadding = sidePadding;
  }

  /**
   * Example with paddingTitle 4 and paddingContent 8: a title at position 0 gets top 4, a title at
   * position 3 gets top 8, and slot and loading rows get top 8. The last row gets bottom 32 and
   * all other rows get bottom 0. Rows of other types, such as the empty state, keep the top of 0
   * that the super call sets.
   */
  private void computeItemOffsets(int adapterPosition, Rect outRect, RecyclerView.Adapter adapter) {
    int viewType = adapter.getItemViewType(adapterPosition);
    outRect.left = outRect.right = sidePadding;
    if (adapterPosition == adapter.getItemCount() - 1) {
      outRect.bottom = paddingContent * 4;
    } else {
      outRect.bottom = 0;
    }
    if (viewType == R.layout.item_delivery_option_title && adapterPosition == 0) {
      outRect.top = paddingTitle;
    }
    if (viewType == R.layout.item_delivery_option_title && adapterPosition > 0) {
      outRect.top = paddingTitle * 2;
    }
    if (viewType == R.layout.item_delivery_option_slot || viewType == R.layout.item_horizontal_linear_loading) {
      outRect.top = paddingContent;
    }
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
      @NonNull RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // The adapter position is used instead of the layout position so offsets follow the data even
    // while an adapter update is pending.
    int adapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition(); // get adapter position, ignore layout position
    // Without an adapter the offsets stay at the zeros set by the super call.
    NullSafeUtils.consumeIfPresent(parent.getAdapter(), adapter -> computeItemOffsets(adapterPosition, outRect, adapter));
  }
}
