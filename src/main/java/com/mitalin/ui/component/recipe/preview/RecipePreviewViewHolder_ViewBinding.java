/*
 * Binds the five view fields of RecipePreviewViewHolder to their views in the row at construction
 * and clears them on unbind. Each lookup is required, so an id that is missing, or that names a
 * view of another type, throws at that point. unbind can run only once per binding.
 */
package com.mitalin.ui.component.recipe.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class RecipePreviewViewHolder_ViewBinding implements Unbinder {
  private RecipePreviewViewHolder target;

  @UiThread
  public RecipePreviewViewHolder_ViewBinding(RecipePreviewViewHolder target, View source) {
    this.target = target;

    // The string names the field in the exception raised when its view is missing or has the wrong
    // type.
    target.img = Utils.findRequiredViewAsType(source, R.id.inspiration_img, "field 'img'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.inspiration_title, "field 'textViewTitle'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textview_recipe_time, "field 'textViewTime'", TextView.class);
    target.textViewPortion = Utils.findRequiredViewAsType(source, R.id.textview_recipe_portion, "field 'textViewPortion'", TextView.class);
    target.textViewDifficulty = Utils.findRequiredViewAsType(source, R.id.textview_recipe_difficulty, "field 'textViewDifficulty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipePreviewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    this.target = null;

    target.img = null;
    target.textViewTitle = null;
    target.textViewTime = null;
    target.textViewPortion = null;
    target.textViewDifficulty = null;
  }
}
