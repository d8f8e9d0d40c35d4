/*
 * Drives a floating card over web content that shows either the assigned person (name, role label,
 * round avatar) or an order-rating panel, plus a loyalty-points card, two action buttons and an
 * unread chat badge. Taps become events emitted on the shared eventObservable with
 * WebContentFloatingComponent as the source. loadInfo and loadRatingContainer set sndContainer and
 * ratingContainer to opposite visibilities, so whichever ran last decides which panel shows. Each
 * button's click action is fixed when it is configured: setPrimaryButton and setSecondaryButton
 * capture the drawable id in the listener, and the click handlers compare that id against fixed
 * integers. The view fields are assigned by WebContentFloatingUiView_ViewBinding before any method
 * here uses them.
 */
package com.mitalin.ui.component.webcontent;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.customs.CircleTransformation;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.text.resources.ResourceFormatter;
import com.mitalin.models.FeedbackCategory;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Ratings;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.ui.event.userinteractionevent.IntentOpenCall;
import com.mitalin.ui.event.userinteractionevent.IntentOpenChat;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDeliveryTracker;
import com.mitalin.ui.event.userinteractionevent.OnSubmitItem;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.ui.util.CustomTypeFaceSpan;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WebContentFloatingUiView extends BaseUiView {
  @BindView(R.id.container_loyalty_order_earn_point_view)
  CardView containerLoyaltyOrderEarnPoint;
  @BindView(R.id.ui_you_got_textview)
  AppCompatTextView earnPointsView;
  @BindView(R.id.ui_view_web_content_floating_image)
  AppCompatImageView image;
  @BindView(R.id.ui_view_web_content_floating_snd_name)
  AppCompatTextView sndName;
  @BindView(R.id.ui_view_web_content_floating_snd_type)
  AppCompatTextView sndType;
  @BindView(R.id.ui_view_web_content_floating_snd_container)
  LinearLayout sndContainer;
  @BindView(R.id.ui_view_web_content_floating_rating_title)
  AppCompatTextView ratingTitle;
  @BindView(R.id.ui_view_web_content_floating_rating_description)
  AppCompatTextView ratingDescription;
  @BindView(R.id.ui_view_web_content_floating_rating_bar)
  AppCompatRatingBar ratingBar;
  @BindView(R.id.ui_view_web_content_floating_rating_container)
  LinearLayout ratingContainer;
  @BindView(R.id.ui_view_web_content_floating_button_container)
  LinearLayout buttonContainer;
  @BindView(R.id.ui_view_web_content_floating_primary_button)
  AppCompatButton primaryButton;
  @BindView(R.id.ui_view_web_content_floating_secondary_button)
  AppCompatButton secondaryButton;
  @BindView(R.id.ui_view_web_content_floating_chat_badge)
  AppCompatTextView chatBadgeIndicator;

  public WebContentFloatingUiView(@NonNull View v, @NonNull EventObservable eventObservable) {
    super(v, eventObservable);
  }

  /**
   * Reached only from a tap on ratingDescription in the four- or five-star layout, so the emitted
   * value is that stored star count; a five-star rating emits OnSubmitItem(5).
   */
  private void submitRating(Ratings rating, View v) {
    eventObservable.emit(WebContentFloatingComponent.class, new OnSubmitItem<>(rating.stars));
  }

  /**
   * Emits 0 as the star value; it is wired to ratingContainer only in the unrated layout of
   * loadRatingContainer.
   */
  private void submitDefaultRating(View v) {
    eventObservable.emit(WebContentFloatingComponent.class, new OnSubmitItem<>(0));
  }

  // The drawable shown on the button decides which screen it opens.
  private void onPrimaryButtonClick(@DrawableRes int drawable, View v) {
    // Any drawable id other than these three makes the tap emit nothing.
    if (drawable == 2131231374) {
      eventObservable.emit(WebContentFloatingComponent.class, new IntentOpenChat());
    } else if (drawable == 2131231560) {
      eventObservable.emit(WebContentFloatingComponent.class, IntentOpenCall.newInstance());
    } else if (drawable == 2131231669) {
      eventObservable.emit(WebContentFloatingComponent.class, new IntentOpenDeliveryTracker());
    }
  }

  private void onSecondaryButtonClick(@DrawableRes int drawable, View v) {
    // Only one id opens the delivery tracker; every other id, including 0, opens chat.
    if (drawable == 2131231668) {
      eventObservable.emit(WebContentFloatingComponent.class, new IntentOpenDeliveryTracker());
    } else {
      eventObservable.emit(WebContentFloatingComponent.class, new IntentOpenChat());
    }
  }

  /**
   * Loads the URL into image through CircleTransformation; fit() scales the result to the image
   * view's measured bounds.
   */
  private void setProfilePicture(String profilePicture) {
    WrapperPicasso.with(getContext())
      .load(profilePicture)
      .transform(new CircleTransformation(0, 0))
      .fit()
      .into(image);
  }

  /**
   * The card is shown only when StringUtils.isNotEmpty accepts the text. Otherwise GONE removes it from layout
   * entirely.
   */
  private void showEarnPointInfo(String displayEarnPoint) {
    if (StringUtils.isNotEmpty(displayEarnPoint)) {
      containerLoyaltyOrderEarnPoint.setVisibility(View.VISIBLE);
      String text = getContext().getString(R.string.yay_you_have_got, displayEarnPoint);
      earnPointsView.setText(CustomTypeFaceSpan.processStyleTag(text, getContext()));
    } else {
      containerLoyaltyOrderEarnPoint.setVisibility(View.GONE);
    }
  }

  /**
   * The button becomes visible again through showSecondaryButton or setSecondaryButton.
   */
  public void hideSecondaryButton() {
    secondaryButton.setVisibility(View.GONE);
  }

  /**
   * Switches the card to the person panel and hides the rating panel.
   */
  public void loadInfo(User user) {
    sndContainer.setVisibility(View.VISIBLE);
    ratingContainer.setVisibility(View.GONE);
    String name = user.getFullName();
    sndName.setText(name);

    // The order of checks sets priority: a user with both isRanger and isShopper gets the
    // shopper-and-rider label. The plain rider label needs both other driver flags false, and if
    // no flag is set sndType keeps whatever text it already had.
    if (user.isRanger) {
      sndType.setText(R.string.your_personal_shopper_and_rider);
    } else if (user.isShopper) {
      sndType.setText(R.string.your_personal_shopper);
    } else if (user.isDriver && !user.isGrabDriver && !user.isLalamoveDriver) {
      sndType.setText(ResourceFormatter.formatString(getContext(), R.string.mitalin_rider));
    } else if (user.isGrabDriver) {
      sndType.setText(R.string.grab_driver);
    } else if (user.isLalamoveDriver) {
      sndType.setText(R.string.lalamove_driver);
    }

    // Cancelling first stops an earlier, slower load from overwriting this user's picture. If StringUtils.isNotEmpty
    // rejects the URL, the image keeps its current content.
    WrapperPicasso.with(getContext()).cancelRequest(image);
    if (StringUtils.isNotEmpty(user.profilePictureUrl)) {
      setProfilePicture(user.profilePictureUrl);
    }
  }

  /**
   * Switches the card to the rating panel and picks one of three layouts from the star count of
   * the first rating whose category matches the ORDER_DELIVERED key.
   */
  public void loadRatingContainer(Order order) {
    showEarnPointInfo(order.displayEarnPoint);
    ratingContainer.setVisibility(View.VISIBLE);
    sndContainer.setVisibility(View.GONE);
    // Clearing first means only the unrated branch leaves a container listener; without it, a
    // submitDefaultRating listener from an earlier unrated call would outlive the rating.
    ratingContainer.setOnClickListener(null);
    List<Ratings> ratings = order.ratings;
    Ratings orderRating = null;
    // The first matching rating wins; a null or empty list leaves orderRating null, which leads to
    // the unrated layout.
    if (ratings != null && ratings.size() > 0) {
      for (Ratings rating : order.ratings) {
        if (rating.categoryName.equals(FeedbackCategory.ORDER_DELIVERED.getKey())) {
          orderRating = rating;
          break;
        }
      }
    }
    // Stars of 4 or 5: the rating bar is hidden, a thank-you image is chosen (5 swaps in the
    // second id, 4 keeps the first), and the description gains an end icon and becomes tappable.
    if (orderRating != null && orderRating.stars > 3) {
      ratingBar.setVisibility(View.GONE);
      ratingDescription.setVisibility(View.VISIBLE);
      @DrawableRes int drawableRes = 2131231591;
      if (orderRating.stars == 5) {
        drawableRes = 2131231592;
      }
      image.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
      ratingTitle.setText(R.string.thank_you);
      ratingDescription.setText(R.string.also_rate_us_on_the_play_store);
      ratingDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_secondary_100));
      ratingDescription.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231380, 0);
      // orderRating is reassigned inside the loop, so it is not effectively final and the lambda
      // cannot capture it; this local copy can be captured.
      Ratings deliveredRating = orderRating;
      ratingDescription.setOnClickListener((v) -> submitRating(deliveredRating, v));
    } else if (orderRating != null && orderRating.stars > 0) {
      ratingBar.setVisibility(View.GONE);
      ratingDescription.setVisibility(View.VISIBLE);
      @DrawableRes int drawableRes = 2131231588; // 1 star
      if (orderRating.stars == 3) {
        drawableRes = 2131231590;
      } else if (orderRating.stars == 2) {
        drawableRes = 2131231589;
      }
      image.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
      ratingTitle.setText(R.string.your_feedback_is_noted);
      ratingDescription.setText(R.string.we_ll_do_better_next_time);
      ratingDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_100));
      ratingDescription.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    } else {
      setProfilePicture(order.shipments.get(0).shoppingJob.user.profilePictureUrl);
      ratingTitle.setText(R.string.how_was_your_order);
      ratingBar.setVisibility(View.VISIBLE);
      ratingContainer.setOnClickListener(this::submitDefaultRating);
      ratingDescription.setVisibility(View.GONE);
    }
  }

  /**
   * Bound through the binding's debounced listener; it only hides the card, and the next
   * loadRatingContainer with non-empty points shows it again.
   */
  @OnClick(R.id.ui_close_imageview)
  public void onCloseEarnPointClick() {
    containerLoyaltyOrderEarnPoint.setVisibility(View.GONE);
  }

  /**
   * INVISIBLE keeps the badge's layout space when there are no unread messages, unlike GONE.
   */
  public void setChatBadge(ChatBadge chatBadge) {
    if (chatBadge.getUnreadCount() > 0) {
      chatBadgeIndicator.setVisibility(View.VISIBLE);
      chatBadgeIndicator.setText(String.valueOf(chatBadge.getUnreadCount()));
    } else {
      chatBadgeIndicator.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The drawable is both the button's start icon and the key for its click action. The listener is
   * replaced even when isShow is false and the button is GONE.
   */
  public void setPrimaryButton(@DrawableRes int drawableRes, boolean isShow) {
    primaryButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    if (isShow) {
      primaryButton.setVisibility(View.VISIBLE);
    } else {
      primaryButton.setVisibility(View.GONE);
    }
    primaryButton.setOnClickListener((v) -> onPrimaryButtonClick(drawableRes, v));
  }

  /**
   * Always makes the button visible, shows the drawable as its start icon and routes taps by that
   * same id.
   */
  public void setSecondaryButton(@DrawableRes int drawableRes) {
    showSecondaryButton();
    secondaryButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    secondaryButton.setOnClickListener((v) -> onSecondaryButtonClick(drawableRes, v));
  }

  public void showSecondaryButton() {
    secondaryButton.setVisibility(View.VISIBLE);
  }
}
