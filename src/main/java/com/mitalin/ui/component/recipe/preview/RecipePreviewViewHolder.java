/*
 * Recipe card row of the preview list, built by SimpleAdapter with the shared event channel and
 * tag. onBind stores the item through the base class, reloads the photo and fills in the text
 * fields. A tap emits IntentOpenRecipeDetail for the stored item, always under
 * RecipePreviewComponent whatever eventTag was given.
 */
package com.mitalin.ui.component.recipe.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenRecipeDetail;
import com.mitalin.ui.module.WrapperPicasso;

/**
 * One recipe card of the preview row: photo, name, time, portion and difficulty. A tap emits
 * IntentOpenRecipeDetail under RecipePreviewComponent, where the screens listen for it.
 */
public class RecipePreviewViewHolder extends SimpleAdapter.ViewHolder<RecipeListItem> {

  @BindView(R.id.inspiration_img) ImageView img;
  @BindView(R.id.inspiration_title) TextView textViewTitle;
  @BindView(R.id.textview_recipe_time) TextView textViewTime;
  @BindView(R.id.textview_recipe_portion) TextView textViewPortion;
  @BindView(R.id.textview_recipe_difficulty) TextView textViewDifficulty;

  public RecipePreviewViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  @Override
  public void onBind(@NonNull RecipeListItem item) {
    super.onBind(item);
    // A recipe without a photo passes a null URL to the image loader.
    String photoUrl = item.photo != null ? item.photo.mediumUrl : null;
    // Cancelling first stops a load started for the recipe this recycled view showed before from
    // landing over the new image.
    WrapperPicasso.with(getContext()).cancelRequest(img);
    WrapperPicasso.with(getContext()).load(photoUrl).fit().centerCrop().into(img);
    textViewTitle.setText(item.name);
    textViewTime.setText(item.displayTimeToCook);
    textViewPortion.setText(item.displayServingPortion);
    textViewDifficulty.setText(item.displayDifficulty);
  }

  @Override
  public void onItemClick() {
    eventObservable.emit(RecipePreviewComponent.class, new IntentOpenRecipeDetail(item));
  }
}
