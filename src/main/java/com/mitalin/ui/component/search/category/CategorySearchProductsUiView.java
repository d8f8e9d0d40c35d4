/*
 * Renders categories as clickable text chips in a flow layout, and shows a progress view in place
 * of the chips while loading. Each chip click emits an IntentOpenCategory for its taxon, tagged
 * with CategorySearchProductsComponent's class.
 */
package com.mitalin.ui.component.search.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenCategory;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

public class CategorySearchProductsUiView extends BaseUiView {

  @BindView(R.id.ui_view_category_product_search_flow) FlowLayout flowLayout;
  @BindView(R.id.ui_view_category_product_search_progress) View progressView;

  public CategorySearchProductsUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  private void openCategory(Taxon taxon, View view) {
    eventObservable.emit(CategorySearchProductsComponent.class, new IntentOpenCategory(taxon));
  }

  /**
   * Inflated with the root view as parent for layout params but not attached to it. The cast
   * requires the chip layout's root to be an AppCompatTextView; otherwise it throws
   * ClassCastException.
   */
  private AppCompatTextView createFlowLayoutView() {
    return (AppCompatTextView) LayoutInflater.from(getContext())
        .inflate(R.layout.item_recent_product_search, (ViewGroup) view, false);
  }

  public void showCategory(List<Taxon> taxons) {
    progressView.setVisibility(View.GONE);
    flowLayout.setVisibility(View.VISIBLE);
    // Earlier chips are removed first, so a repeated load replaces the list instead of appending
    // to it.
    flowLayout.removeAllViews();

    for (Taxon taxon : taxons) {
      TextView flowLayoutItem = createFlowLayoutView();
      flowLayoutItem.setText(taxon.getName());

      // Each lambda captures its own taxon, so a click opens the category of the chip that was
      // tapped.
      flowLayoutItem.setOnClickListener(view -> openCategory(taxon, view));

      flowLayout.addView(flowLayoutItem);
    }
  }

  /**
   * Hides the chips without removing them. The next showCategory call rebuilds them.
   */
  public void showProgress() {
    progressView.setVisibility(View.VISIBLE);
    flowLayout.setVisibility(View.GONE);
  }
}
