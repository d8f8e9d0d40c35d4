/*
 * A section title row of the orders list. Binding sets the title text and shows the empty-state
 * text only when the payload's hasEmptyState flag is true. Its two TextViews are filled in by the
 * generated binding class.
 */
package com.mitalin.ui.component.order.list.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.OrderTitlePayload;
import com.mitalin.ui.component.SimpleAdapter;

/**
 * A section title of the orders list; a section with no orders shows its empty text under it.
 */
public class OrderListHeaderViewHolder extends SimpleAdapter.ViewHolder<OrderTitlePayload> {

  @BindView(R.id.ui_view_item_order_title_text) TextView titleText;
  @BindView(R.id.ui_view_item_order_title_empty_state) TextView emptyStateText;

  public OrderListHeaderViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  @Override
  public void onBind(@NonNull OrderTitlePayload item) {
    // The superclass bind runs before the fields are read.
    super.onBind(item);
    titleText.setText(item.title);
    // The visibility is set both ways because holders are recycled, and GONE keeps a section that
    // has orders from reserving space.
    emptyStateText.setVisibility(item.hasEmptyState ? View.VISIBLE : View.GONE);
  }
}
