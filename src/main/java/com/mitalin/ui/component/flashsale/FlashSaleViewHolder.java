/*
 * Recycler row for a flash sale. It lazily builds one FlashSaleUiView over the row's item view and
 * reuses it for every bind. It starts the countdown on bind, stops it on recycle, and turns a row
 * tap into an open-detail event under the holder's tag.
 */
package com.mitalin.ui.component.flashsale;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.util.NullSafeUtils;

public class FlashSaleViewHolder extends SimpleAdapter.ViewHolder<NewsfeedWithCard> {

  /**
   * Public so tests can read or swap the lazy holder; createUiView runs only on the first
   * getValue.
   */
  @VisibleForTesting
  public NullSafeUtils.LazyValue<FlashSaleUiView> flashSaleUiView = new NullSafeUtils.LazyValue<>(
      this::createUiView);

  public FlashSaleViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  private FlashSaleUiView createUiView() {
    return new FlashSaleUiView(itemView, eventObservable);
  }

  private void openNewsfeedDetail(View v) {
    // Reads the item field at click time, so the event carries whatever item was bound last.
    eventObservable.emit(eventTag, new IntentOpenNewsfeedDetail(item, 0));
  }

  @Override protected void onViewRecycled() {
    super.onViewRecycled();
    // On a holder that was never bound, getValue builds the view here just to stop its timer.
    flashSaleUiView.getValue().stopCountdown();
  }

  @Override public void onBind(@NonNull NewsfeedWithCard item) {
    super.onBind(item);
    flashSaleUiView.getValue().showFlashSale(item);
    // Replaces the click listener on each bind.
    itemView.setOnClickListener(this::openNewsfeedDetail);
  }
}
