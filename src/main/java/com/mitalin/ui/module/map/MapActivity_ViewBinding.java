/*
 * Binds MapActivity's views and click handlers by resource id and clears them on unbind. The
 * constructor looks up each required view under the given root, casts it to the field's type and
 * stores it on the activity. The location button and confirm button get debounced click listeners
 * that call onMyLocationClick and onClickConfirm. The two clickable views are kept so unbind can
 * detach their listeners.
 */
package com.mitalin.ui.module.map;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View floatingActionButtonView;
  private View buttonConfirmView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the id is missing or the view has
    // the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ui_view_map_toolbar,
        "field 'toolbar'", Toolbar.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source,
        R.id.ui_view_map_rl_button_container, "field 'buttonContainer'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.ui_view_map_app_bar_layout,
        "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.ui_view_map_fab_my_location,
        "field 'floatingActionButton' and method 'onMyLocationClick'");
    target.floatingActionButton = Utils.castView(view, R.id.ui_view_map_fab_my_location,
        "field 'floatingActionButton'", FloatingActionButton.class);
    floatingActionButtonView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the current one is done,
    // so a quick double tap can't fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMyLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_map_btn_confirm,
        "field 'buttonConfirm' and method 'onClickConfirm'");
    target.buttonConfirm = Utils.castView(view, R.id.ui_view_map_btn_confirm,
        "field 'buttonConfirm'", Button.class);
    buttonConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickConfirm();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ui_view_map_pb_location_pin,
        "field 'progressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.buttonContainer = null;
    target.appBarLayout = null;
    target.floatingActionButton = null;
    target.buttonConfirm = null;
    target.progressBar = null;

    // Listeners are detached so the views no longer reference the activity.
    floatingActionButtonView.setOnClickListener(null);
    floatingActionButtonView = null;
    buttonConfirmView.setOnClickListener(null);
    buttonConfirmView = null;
  }
}
