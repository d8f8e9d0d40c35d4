/*
 * Rating header row that loads the payload's rating image into its image view through the app's
 * Picasso wrapper whenever it is bound.
 */
package com.mitalin.ui.component.rating.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.RatingAndQuestionPayload;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.module.WrapperPicasso;

public class ImageRatingViewHolder extends SimpleAdapter.ViewHolder<RatingAndQuestionPayload> {

  @VisibleForTesting @BindView(R.id.ui_view_image_rating) public ImageView uiViewImageRating;

  public ImageRatingViewHolder(@NonNull View rootView, EventObservable eventObservable,
      Class targetComponentClass) {
    super(rootView, eventObservable, targetComponentClass);
  }

  @Override public void onBind(@NonNull RatingAndQuestionPayload data) {
    super.onBind(data);

    // Each bind starts a new load into the same view, so a recycled row shows the image for the
    // newest payload.
    WrapperPicasso.with(getContext()).load(data.getImageRating()).into(uiViewImageRating);
  }
}
