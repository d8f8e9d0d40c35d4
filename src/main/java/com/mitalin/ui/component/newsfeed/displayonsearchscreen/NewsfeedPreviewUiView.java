/*
 * Draws a list of newsfeeds as clickable text chips inside a FlowLayout, switching between a
 * progress view and the flow. showNewsfeedPreview rebuilds every chip, logs an impression for each
 * card, and sets each chip to emit IntentOpenNewsfeedDetail, tagged with NewsfeedPreviewComponent
 * and carrying the chip's position.
 */
package com.mitalin.ui.component.newsfeed.displayonsearchscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

public class NewsfeedPreviewUiView extends BaseUiView {

  @BindView(R.id.ui_view_newsfeed_preview_search_progress) View uiviewNewsfeedPreviewSearchProgress;
  @BindView(R.id.ui_view_newsfeed_preview_search_flow) FlowLayout flowLayout;

  /**
   * A counter that is reset on each rebuild; each listener gets its own copy in a local variable.
   */
  int cardPosition;

  public NewsfeedPreviewUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  public void showProgress() {
    uiviewNewsfeedPreviewSearchProgress.setVisibility(View.VISIBLE);
    flowLayout.setVisibility(View.GONE);
  }

  public void hideProgress() {
    uiviewNewsfeedPreviewSearchProgress.setVisibility(View.GONE);
    flowLayout.setVisibility(View.VISIBLE);
  }

  public void showNewsfeedPreview(List<NewsfeedWithCard> newsfeedWithCards) {
    uiviewNewsfeedPreviewSearchProgress.setVisibility(View.GONE);
    flowLayout.setVisibility(View.VISIBLE);
    // Clearing first stops repeated Loaded events from stacking duplicate chips.
    flowLayout.removeAllViews();
    cardPosition = 0;
    for (NewsfeedWithCard newsfeedWithCard : newsfeedWithCards) {
      AppCompatTextView textView = createFlowLayoutView();

      // The impression is logged on every rebuild, so the same list loaded twice logs each card
      // twice.
      newsfeedWithCard.getCard().logImpression();
      textView.setText(
          newsfeedWithCard.getNewsfeed().getTitle());

      cardPosition++;
      // 1-based position of this card, captured for its click listener
      int position = cardPosition;

      textView.setOnClickListener(v -> openNewsfeedDetail(newsfeedWithCard, position));

      flowLayout.addView(textView);
    }
  }

  private void openNewsfeedDetail(NewsfeedWithCard newsfeedWithCard, int position) {
    eventObservable.emit(NewsfeedPreviewComponent.class,
        new IntentOpenNewsfeedDetail(newsfeedWithCard, position));
  }

  private AppCompatTextView createFlowLayoutView() {
    // The root view is passed only for layout params, with attachToRoot false; addView attaches
    // the chip afterwards. The cast throws if the layout's root is not an AppCompatTextView.
    return (AppCompatTextView) LayoutInflater.from(getContext())
        .inflate(R.layout.item_newsfeed_preview, (ViewGroup) view, false);
  }
}
