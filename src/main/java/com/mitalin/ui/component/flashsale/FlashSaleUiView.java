/*
 * Renders one flash-sale entry: it records an impression, starts a countdown to the sale's finish
 * time and loads its image. showFlashSale is called on each bind, and stopCountdown lets the owner
 * halt the timer when the row is recycled.
 */
package com.mitalin.ui.component.flashsale;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.custom.widget.countdowntimer.CountDownTimerWidget;
import com.mitalin.ui.module.WrapperPicasso;

import java.util.Date;

public class FlashSaleUiView extends BaseUiView {

  @BindView(R.id.ui_view_flash_sale_image)
  ImageView uiViewFlashSaleImage;
  @BindView(R.id.ui_view_flash_sale_countdown)
  CountDownTimerWidget countDownTimerWidget;

  public FlashSaleUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  public void showFlashSale(NewsfeedWithCard newsfeedWithCard) {
    // The impression is logged on every call, so rebinding the same item logs it again.
    newsfeedWithCard.getCard().logImpression();
    Date now  = new Date();
    // Milliseconds from now until the sale ends; this is negative once the finish time has passed.
    long diff = newsfeedWithCard.getNewsfeed().getTimeFinish().getTime() - now.getTime();

    // Example: diff 3,723,000 gives 1 h 2 m 3 s. Whole days fold into hours: 25 h shows as 25 h.
    // An ended sale counts as zero time left.
    diff = Math.max(diff, 0);
    // Division truncates, so 59,999 ms left shows 0 h 0 m 59 s.
    long seconds = (diff / 1000) % 60;
    long minutes = (diff / (60 * 1000)) % 60;
    long hours   = diff / (60 * 60 * 1000);

    countDownTimerWidget.showCountDownTimer((int) hours, (int) minutes, (int) seconds);

    String imageUrl = newsfeedWithCard.getNewsfeed().getImageUrl();

    // Drops any image load still pending for this ImageView before starting the one for this item.
    WrapperPicasso.with(getContext())
        .cancelRequest(uiViewFlashSaleImage);

    WrapperPicasso.with(getContext())
        .load(imageUrl)
        .into(uiViewFlashSaleImage);
  }

  public void stopCountdown() {
    countDownTimerWidget.stopCountDown();
  }
}
