/*
 * Draws a side-menu row as either selected or unselected and reports taps as selections instead of
 * open requests. The selected taxon arrives through onBindAdditional, and onBind compares each row
 * against it to pick visibility, text style and icon alpha. The divider just above the selected
 * row is also hidden.
 */
package com.mitalin.ui.component.category.menu;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

public class CategorySideMenuViewHolder extends CategoryMenuViewHolder {

  @BindView(R.id.ui_view_item_category_menu_selected) View selectedView;
  @BindView(R.id.ui_view_item_category_menu_unselected) View unSelectedView;
  @BindView(R.id.ui_view_item_category_menu_divider) View viewDivider;

  /**
   * Holds the current selection, null until onBindAdditional is called; while it is null, every
   * row renders as unselected.
   */
  Taxon selectedTaxon;

  public CategorySideMenuViewHolder(@NonNull View view,
      EventObservable eventObservable, Class eventTag) {
    super(view, eventObservable, eventTag);
  }

  public void onBindAdditional(Taxon additional) {
    this.selectedTaxon = additional;
  }

  @Override
  @OnClick(R.id.item_category_side_menu)
  public void onItemClick() {
    // The event carries this row's position, which loadSelectedItem stores on the taxon.
    eventObservable.emit(eventTag, new OnSelectItem<>(item, getItemPosition()));
  }

  @Override public void onBind(@NonNull Taxon taxon) {
    // Set before super.onBind so that root taxa keep their plain name in the side menu.
    isSideMenu = true;
    super.onBind(taxon);

    // Rows are matched by remoteId rather than by identity, so a reloaded Taxon instance still
    // highlights.
    if (selectedTaxon != null && selectedTaxon.remoteId.equals(taxon.remoteId)) {
      selectedView.setVisibility(View.VISIBLE);
      unSelectedView.setVisibility(View.GONE);
      viewDivider.setVisibility(View.GONE);
      categoryName.setTextAppearance(getContext(), R.style.hf_micro_bold);
      categoryImage.setAlpha(1f);
    } else {
      selectedView.setVisibility(View.GONE);
      unSelectedView.setVisibility(View.VISIBLE);
      viewDivider.setVisibility(View.VISIBLE);
      categoryName.setTextAppearance(getContext(), R.style.hf_micro);
      categoryImage.setAlpha(0.5f);
    }
    // Example: with selectedPosition 3, row 2's divider is hidden along with row 3's own, so no
    // line borders the highlighted row. At position 0 there is no row above, so this step is
    // skipped.
    if (selectedTaxon != null && selectedTaxon.selectedPosition > 0) {
      if (getItemPosition() == selectedTaxon.selectedPosition - 1) viewDivider.setVisibility(View.GONE);
    }
  }
}
