/*
 * Fills one vertical recycler list with rating rows for the two payload kinds the component sends.
 * Both adapter getters set up a single shared adapter on first use and register the image,
 * title-and-question and snd holders, only in a different order. So whichever show method runs
 * first, either show method can run next. Each show call clears the adapter, adds fresh rows and
 * redraws the whole list.
 */
package com.mitalin.ui.component.rating;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.RatingAndQuestionPayload;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.rating.viewholder.ImageRatingViewHolder;
import com.mitalin.ui.component.rating.viewholder.RatingContactUsAndQuestionViewHolder;
import com.mitalin.ui.component.rating.viewholder.SNDRatingViewHolder;

public class RatingUiView extends BaseUiView {

  @BindView(R.id.ui_view_rating_item_recycler_view)
  RecyclerView uiViewRatingItemRecyclerView;

  /**
   * Created by whichever adapter getter runs first, which registers the view holder types of both
   * layouts. The other getter then returns this same instance without setting it up again.
   */
  SimpleAdapter simpleAdapter;

  public RatingUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  /**
   * Attaches a vertical LinearLayoutManager and the adapter and registers the image holder; both
   * setup methods start here, so every adapter has the image row type.
   */
  private void initRecyclerView(SimpleAdapter adapter) {
    LinearLayoutManager linearLayoutManagerRating = new LinearLayoutManager(getContext());
    uiViewRatingItemRecyclerView.setLayoutManager(linearLayoutManagerRating);
    uiViewRatingItemRecyclerView.setAdapter(adapter);

    // images rating
    adapter.addViewHolder(R.layout.item_rating_image, ImageRatingViewHolder.class);
  }

  /**
   * Every adapter this view uses is built here, so this is the single place where the adapter
   * instance is created.
   */
  @VisibleForTesting public SimpleAdapter createAdapter() {
    return new SimpleAdapter(eventObservable);
  }

  @VisibleForTesting public SimpleAdapter getAdapterGeneralAndReplacement() {
    if (simpleAdapter == null) {
      simpleAdapter = createAdapter();
      setupRecyclerView(simpleAdapter);
      simpleAdapter.addViewHolder(R.layout.item_rating_snd, SNDRatingViewHolder.class);
    }
    return simpleAdapter;
  }

  public SimpleAdapter getSNDAdapter() {
    if (simpleAdapter == null) {
      simpleAdapter = createAdapter();
      setupSNDRecyclerView(simpleAdapter);
      simpleAdapter.addViewHolder(R.layout.item_rating_title_and_question, RatingContactUsAndQuestionViewHolder.class);
    }
    return simpleAdapter;
  }

  /**
   * Adds the title-and-question holder after the image holder; getAdapterGeneralAndReplacement
   * then adds the snd holder, so all three types exist.
   */
  public void setupRecyclerView(SimpleAdapter adapter) {
    initRecyclerView(adapter);
    adapter.addViewHolder(R.layout.item_rating_title_and_question, RatingContactUsAndQuestionViewHolder.class);
  }

  /**
   * Registers image then snd holders; getSNDAdapter adds title-and-question afterwards so the
   * adapter can also serve the general layout.
   */
  public void setupSNDRecyclerView(SimpleAdapter adapter) {
    initRecyclerView(adapter);
    adapter.addViewHolder(R.layout.item_rating_snd, SNDRatingViewHolder.class);
  }

  /**
   * Produces exactly two rows, an image row and a title-and-question row, both bound to the same
   * payload; the second also passes the feedback questions response as extra bind data. Each
   * getter call after the first returns the same adapter.
   */
  public void showPayloadGeneralAndReplacement(RatingAndQuestionPayload ratingAndQuestionPayload) {
    getAdapterGeneralAndReplacement().removeAll();
    getAdapterGeneralAndReplacement().addItem(R.layout.item_rating_image, ratingAndQuestionPayload);
    getAdapterGeneralAndReplacement().addItem(R.layout.item_rating_title_and_question, ratingAndQuestionPayload, ratingAndQuestionPayload.getFeedbackQuestionsResponse());
    getAdapterGeneralAndReplacement().notifyDataSetChanged();
  }

  /**
   * One image row followed by one snd row per list entry; a list of three entries yields four
   * rows. notifyDataSetChanged is needed because the whole item list was replaced.
   */
  public void showSNDPayload(RatingAndQuestionPayload ratingAndQuestionPayload) {
    getSNDAdapter().removeAll();
    getSNDAdapter().addItem(R.layout.item_rating_image, ratingAndQuestionPayload);
    getSNDAdapter().addItems(R.layout.item_rating_snd, ratingAndQuestionPayload.getSndList());
    getSNDAdapter().notifyDataSetChanged();
  }
}
