/*
 * Assigns DetailRecipeScreenUiView's seven view fields by id. It also attaches click listeners so
 * the recipe and share buttons call onClickRecipeDetail and onClickRecipeShare. The two button
 * views are kept so unbind can detach their listeners after clearing the fields. Every lookup
 * throws with the quoted field or method name when its view is missing. unbind may run only once.
 */
package com.mitalin.ui.component.recipe.detaildisplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class DetailRecipeScreenUiView_ViewBinding implements Unbinder {
  private DetailRecipeScreenUiView target;

  /**
   * Recipe button, kept so unbind can remove its click listener.
   */
  private View view7f0a09c6;

  /**
   * Share button, kept so unbind can remove its click listener.
   */
  private View view7f0a09c7;

  @UiThread
  public DetailRecipeScreenUiView_ViewBinding(final DetailRecipeScreenUiView target, View source) {
    this.target = target;

    // Reused for both button lookups before each is stored in its own field.
    View view;
    target.recipeImage = Utils.findRequiredViewAsType(source, R.id.ui_view_detail_recipe_imageview, "field 'recipeImage'", ImageView.class);
    target.recipeTime = Utils.findRequiredViewAsType(source, R.id.ui_view_detail_recipe_information_time, "field 'recipeTime'", TextView.class);
    target.recipePortion = Utils.findRequiredViewAsType(source, R.id.ui_view_detail_recipe_information_portion, "field 'recipePortion'", TextView.class);
    target.recipeDifficulty = Utils.findRequiredViewAsType(source, R.id.ui_view_detail_recipe_information_difficulty, "field 'recipeDifficulty'", TextView.class);
    target.recipeContent = Utils.findRequiredViewAsType(source, R.id.ui_view_detail_recipe_content, "field 'recipeContent'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ui_view_detail_recipe_progressbar, "field 'progressBar'", CircularProgressBar.class);
    target.listProduct = Utils.findRequiredViewAsType(source, R.id.ui_view_detail_recipe_product_list, "field 'listProduct'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_detail_recipe_button_recipe, "method 'onClickRecipeDetail'");
    view7f0a09c6 = view;
    // DebouncingOnClickListener drops clicks on any debounced view until its re-enable runs on the
    // main thread, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecipeDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_detail_recipe_button_share, "method 'onClickRecipeShare'");
    view7f0a09c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecipeShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailRecipeScreenUiView target = this.target;
    // The first unbind nulled target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recipeImage = null;
    target.recipeTime = null;
    target.recipePortion = null;
    target.recipeDifficulty = null;
    target.recipeContent = null;
    target.progressBar = null;
    target.listProduct = null;

    // Detaching the listeners drops the buttons' references to the anonymous listeners, which hold
    // the target.
    view7f0a09c6.setOnClickListener(null);
    view7f0a09c6 = null;
    view7f0a09c7.setOnClickListener(null);
    view7f0a09c7 = null;
  }
}
