/*
 * Butter Knife binding created with the fragment and its inflated root view. The constructor looks
 * up three views by id and reads six dimension resources into int fields. Unbind drops only the
 * view references and the target; the dimension ints stay as they are. A second unbind throws.
 */
package com.mitalin.ui.module.home;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

/**
 * Fills the home screen's drawer, toolbar and progress views and its pixel dimensions from the
 * fragment's view; unbind clears the views again.
 */
public class HomeFragment_ViewBinding implements Unbinder {

  /**
   * Holds the fragment until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;
    // findRequiredView variants throw an exception naming the field when the id is missing from
    // the layout or has another view type, so a layout change fails here rather than later.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ui_view_globalhome_toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutProgressBar = Utils.findRequiredView(source, R.id.layout_progress_bar, "field 'layoutProgressBar'");

    // Sizes come from the view's own context, so they follow that context's screen density; for
    // example, 4dp at density 2.0 yields 8 pixels.
    Resources res = source.getContext().getResources();
    target.dimenXMicro = res.getDimensionPixelSize(R.dimen.x_micro);
    target.dimenXxxMicro = res.getDimensionPixelSize(R.dimen.xxx_micro);
    target.dimenXxMedium = res.getDimensionPixelSize(R.dimen.xx_medium);
    target.dimenXTiny = res.getDimensionPixelSize(R.dimen.x_tiny);
    target.dimenXxTiny = res.getDimensionPixelSize(R.dimen.xx_tiny);
    target.dimenXLarge = res.getDimensionPixelSize(R.dimen.large);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The binding is single-use: once cleared it cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the int dimension fields need no release.
    target.drawerLayout = null;
    target.toolbar = null;
    target.layoutProgressBar = null;
  }
}
