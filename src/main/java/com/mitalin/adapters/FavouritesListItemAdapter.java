/*
 * Shows a favourites list built on the shopping list adapter's items. Each product's description
 * marks its row kind: a header, an empty placeholder or a normal product. addProducts turns
 * products into list items with those kinds. getItemViewType reads the kind back, and
 * onCreateViewHolder picks a layout and holder for it.
 */
package com.mitalin.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;

import java.util.List;

public class FavouritesListItemAdapter extends ShoppingListItemAdapter {

	public FavouritesListItemAdapter(Context context, ProductClickListener productListener, Activity activity) {
		super(context, productListener, activity);
	}

	@Override
	public int getItemViewType(int position) {
		// Each list item reports its own kind, so a HeaderItem yields 1002, an EmptyItem 3001, and
		// a ProductItem whatever its own class returns.
		return items.get(position).getViewType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any type other than 1002 or 3001 falls through to the shopping list row.
		if (viewType == 1002) {
			View v = LayoutInflater.from(context).inflate(R.layout.list_header_list_item, null);
			return new HeaderListItemViewHolder(v);
		} else if (viewType == 3001) {
			View v = LayoutInflater.from(context).inflate(R.layout.empty_favourites_list_item, null);
			return new ItemViewHolder(v);
		} else {
			View v = LayoutInflater.from(context).inflate(R.layout.list_shopping_list_item, null);
			return new ShoppingListItemViewHolder(v);
		}
	}

	@Override
	public void addProducts(List<Product> products) {
		// A null list adds nothing, and the existing items are kept.
		if (products == null) return;
		Order order = cartApplication.getCurrentOrder();
		for (Product product : products) {
			String description = product.description;
			// A description of "1002" makes a header titled with the product name; a description
			// of "3001" makes the empty placeholder. Either way the product itself adds no product
			// row.
			if (String.valueOf(1002).equalsIgnoreCase(description)) {
				items.add(new FavouritesListItemAdapter.HeaderItem(product.name));
			} else if (String.valueOf(3001).equalsIgnoreCase(description)) {
				items.add(new FavouritesListItemAdapter.EmptyItem());
			} else {
				int cartQuantity = 0;
				// With no current order, every product starts with a cart quantity of 0.
				if (order != null) cartQuantity = order.getQuantityInCart(getVariantId(product));
                ProductItem productItem = new ProductItem(product, cartQuantity);
                items.add(productItem);
			}
		}
	}

	public class HeaderListItemViewHolder extends ItemViewHolder {

		@BindView(R.id.header_title)
		TextView headerTitle;

		public HeaderListItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void bind(int position) {
			// The cast holds only when the item at this position reported 1002, which is what
			// chose this holder.
			HeaderItem headerItem = (HeaderItem)items.get(position);
			headerTitle.setText(headerItem.title);
		}
	}

	protected class HeaderItem extends ListItem{
		protected String title;

		public HeaderItem(String title) {
			this.title = title;
		}

		@Override
		public int getViewType() {
			return 1002;
		}
	}

    protected class EmptyItem extends ListItem{

        public EmptyItem() {
        }

        @Override
        public int getViewType() {
            return 3001;
        }
    }
}
