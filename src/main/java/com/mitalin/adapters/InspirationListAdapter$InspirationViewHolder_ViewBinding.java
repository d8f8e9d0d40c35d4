/*
 * Connects the recipe card holder's image, title, time, portion and difficulty views to children
 * of its item view. The constructor assigns all five fields, and unbind nulls them again. Every
 * lookup is required, so a layout missing any of the five ids fails while the binding is being
 * built.
 */
package com.mitalin.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class InspirationListAdapter$InspirationViewHolder_ViewBinding implements Unbinder {
  private InspirationListAdapter.InspirationViewHolder target;

  @UiThread
  public InspirationListAdapter$InspirationViewHolder_ViewBinding(
      InspirationListAdapter.InspirationViewHolder target, View source) {
    this.target = target;

    // Each lookup matches an id to one field and checks its type: an ImageView here, TextViews for
    // the other four.
    target.img = Utils.findRequiredViewAsType(source, R.id.inspiration_img, "field 'img'", ImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.inspiration_title, "field 'txt'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textview_recipe_time, "field 'textViewTime'", TextView.class);
    target.textViewPortion = Utils.findRequiredViewAsType(source, R.id.textview_recipe_portion, "field 'textViewPortion'", TextView.class);
    target.textViewDifficulty = Utils.findRequiredViewAsType(source, R.id.textview_recipe_difficulty, "field 'textViewDifficulty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspirationListAdapter.InspirationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind throws instead of clearing them
    // again.
    this.target = null;

    target.img = null;
    target.txt = null;
    target.textViewTime = null;
    target.textViewPortion = null;
    target.textViewDifficulty = null;
  }
}
