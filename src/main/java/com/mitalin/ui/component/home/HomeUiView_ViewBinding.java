/*
 * Connects HomeUiView to its layout. The constructor looks up the required recycler view, then
 * copies a spacing dimension and several section-title strings from resources into the target's
 * fields. unbind clears the target and the recycler view field, and throws if called a second
 * time.
 */
package com.mitalin.ui.component.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class HomeUiView_ViewBinding implements Unbinder {
  private HomeUiView target;

  @UiThread
  public HomeUiView_ViewBinding(HomeUiView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_view_home_recycler_view, "field 'recyclerView'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels, and any nonzero size becomes at
    // least 1 pixel.
    target.spacing = res.getDimensionPixelSize(R.dimen.xx_tiny);
    // Titles are resolved once here, in the resources of the source view's context at bind time.
    target.cartPendingTitle = res.getString(R.string.finish_your_orders);
    target.recipeTitle = res.getString(R.string.recipe);

    target.newsfeedLoyaltySectionTitle = res.getString(R.string.rewards);
    target.newsfeedSectionTitle = res.getString(R.string.promotions);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view reference is cleared; spacing and the title strings stay on the target.
    target.recyclerView = null;
  }
}
