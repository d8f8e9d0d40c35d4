/*
 * Attaches CategorySubMenuUiView's recycler field to its layout view and loads its two spacing
 * dimensions from the source view's resources. The recycler lookup throws if the view is missing
 * or has the wrong type. unbind clears only the recycler reference and rejects a second call.
 */
package com.mitalin.ui.component.category.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CategorySubMenuUiView_ViewBinding implements Unbinder {
  private CategorySubMenuUiView target;

  @UiThread
  public CategorySubMenuUiView_ViewBinding(CategorySubMenuUiView target, View source) {
    this.target = target;

    target.menuSubRecycler = Utils.findRequiredViewAsType(source, R.id.ui_view_category_menu_sub_recycler_view, "field 'menuSubRecycler'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Dimensions are resolved to whole pixels once, at bind time; unbind leaves these values in
    // place.
    target.spacingStarEnd = res.getDimensionPixelSize(R.dimen.xx_tiny);
    target.columnSpacing = res.getDimensionPixelSize(R.dimen.xxx_micro);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySubMenuUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuSubRecycler = null;
  }
}
