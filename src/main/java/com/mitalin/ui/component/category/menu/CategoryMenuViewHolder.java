/*
 * Binds one taxon row to an icon and a label, and turns a tap into a request to open that
 * category. It serves the sub menu's title and grid rows directly and is the base for the
 * side-menu row. The click handler is optional, so layouts without the clickable container still
 * bind.
 */
package com.mitalin.ui.component.category.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenCategory;
import com.mitalin.util.TaxonImageLoader;

public class CategoryMenuViewHolder extends SimpleAdapter.ViewHolder<Taxon> {

  @BindView(R.id.ui_view_item_category_menu_image) ImageView categoryImage;
  @BindView(R.id.ui_view_item_category_menu_text) TextView categoryName;

  public boolean isSideMenu = false;

  public CategoryMenuViewHolder(@NonNull View view,
      EventObservable eventObservable, Class eventTag) {
    super(view, eventObservable, eventTag);
  }

  @OnClick(R.id.item_category_menu)
  @Optional
  public void onItemClick() {
    eventObservable.emit(eventTag, new IntentOpenCategory(item));
  }

  @Override
  public void onBind(@NonNull Taxon taxon) {
    super.onBind(taxon);
    String itemName = taxon.name;
    // Outside the side menu, a root taxon's label is formatted through the all_category string
    // with its name. The side menu shows the plain name instead.
    if (taxon.isRoot && !isSideMenu) itemName = getContext().getString(R.string.all_category, taxon.name);
    categoryName.setText(itemName);
    // drawable resource ids for root and non-root taxa
    int icon = taxon.isRoot ? 2131231864 : 2131231865;
    TaxonImageLoader.loadTaxonIcon(getContext(), taxon, categoryImage, icon);
  }
}
