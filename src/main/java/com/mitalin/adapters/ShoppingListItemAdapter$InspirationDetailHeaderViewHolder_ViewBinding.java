/*
 * Connects a recipe header holder to its inflated layout: the constructor looks up four required
 * views by id and stores them in the holder's fields, then attaches debounced click listeners that
 * forward the recipe and share buttons to the holder's handler methods. The two button views are
 * also kept here so unbind can detach their listeners. unbind must come after the constructor and
 * may run only once.
 */
package com.mitalin.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ShoppingListItemAdapter$InspirationDetailHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared, which unbind uses to reject a second call.
   */
  private ShoppingListItemAdapter.InspirationDetailHeaderViewHolder target;

  private View recipeButton;

  private View shareRecipeButton;

  @UiThread
  public ShoppingListItemAdapter$InspirationDetailHeaderViewHolder_ViewBinding(final ShoppingListItemAdapter.InspirationDetailHeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageViewInspirationDetail = Utils.findRequiredViewAsType(source, R.id.imageview_inspiration, "field 'imageViewInspirationDetail'", ImageView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textview_recipe_time, "field 'textViewTime'", TextView.class);
    target.textViewPortion = Utils.findRequiredViewAsType(source, R.id.textview_recipe_portion, "field 'textViewPortion'", TextView.class);
    target.textViewDifficulty = Utils.findRequiredViewAsType(source, R.id.textview_recipe_difficulty, "field 'textViewDifficulty'", TextView.class);
    // findRequiredView throws if the id is missing from the layout; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.button_recipe, "method 'onClickRecipeButton'");
    recipeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecipeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share_recipe, "method 'onClickShareRecipeButton'");
    shareRecipeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareRecipeButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingListItemAdapter.InspirationDetailHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so a repeated call fails on the check above instead of
    // touching the holder again.
    this.target = null;

    target.imageViewInspirationDetail = null;
    target.textViewTime = null;
    target.textViewPortion = null;
    target.textViewDifficulty = null;

    recipeButton.setOnClickListener(null);
    recipeButton = null;
    shareRecipeButton.setOnClickListener(null);
    shareRecipeButton = null;
  }
}
