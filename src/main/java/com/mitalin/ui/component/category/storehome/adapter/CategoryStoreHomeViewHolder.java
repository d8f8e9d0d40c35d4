package com.mitalin.ui.component.category.storehome.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.component.product.category.CategoryItemViewHolder;
import com.mitalin.ui.event.IntentOpenBestDeal;
import com.mitalin.ui.event.IntentOpenCategoryList;

/**
 * One category tile of the store home's category grid; a tap emits IntentOpenCategory under the
 * store home's tag. The two tiles that HomeTaxonsRequest adds around the store's categories have
 * no name of their own: the specials tile opens the best deals, the see-all tile every category.
 */
public class CategoryStoreHomeViewHolder extends CategoryItemViewHolder {

  public CategoryStoreHomeViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  @Override
  public void onBind(@NonNull Taxon taxon) {
    super.onBind(taxon);
    TextView name = itemView.findViewById(R.id.ui_view_item_category_menu_text);
    if (taxon.specials) {
      name.setText(R.string.specials);
    } else if (taxon.isSeeAll) {
      name.setText(R.string.see_all);
    }
  }

  @Override
  public void onItemClick() {
    if (item.specials) {
      eventObservable.emit(eventTag, new IntentOpenBestDeal(item.remoteId));
    } else if (item.isSeeAll) {
      eventObservable.emit(eventTag, new IntentOpenCategoryList());
    } else {
      super.onItemClick();
    }
  }
}
