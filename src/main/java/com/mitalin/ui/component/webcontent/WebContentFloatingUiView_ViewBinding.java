/*
 * Connects each WebContentFloatingUiView field to the view with the matching id inside source, and
 * routes taps on the close image to onCloseEarnPointClick. The constructor is annotated to run on
 * the UI thread. unbind undoes both steps and may be called only once per binding.
 */
package com.mitalin.ui.component.webcontent;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class WebContentFloatingUiView_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fields; set to null on the first unbind, which marks the
   * binding as released.
   */
  private WebContentFloatingUiView target;

  /**
   * Kept only so that unbind can remove the close image's click listener.
   */
  private View closeImageView;

  @UiThread
  public WebContentFloatingUiView_ViewBinding(WebContentFloatingUiView target, View source) {
    this.target = target;

    // Each lookup needs a view with this id that has the stated type; the quoted field name labels
    // the error when the view is absent or of another type.
    target.containerLoyaltyOrderEarnPoint = Utils.findRequiredViewAsType(source, R.id.container_loyalty_order_earn_point_view, "field 'containerLoyaltyOrderEarnPoint'", CardView.class);
    target.earnPointsView = Utils.findRequiredViewAsType(source, R.id.ui_you_got_textview, "field 'earnPointsView'", AppCompatTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.ui_view_web_content_floating_image, "field 'image'", AppCompatImageView.class);
    target.sndName = Utils.findRequiredViewAsType(source, R.id.ui_view_web_content_floating_snd_name, "field 'sndName'", AppCompatTextView.class);
    target.sndType = Utils.findRequiredViewAsType(source, R.id.ui_view_web_content_floating_snd_type, "field 'sndType'", AppCompatTextView.class);
    target.sndContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_web_content_floating_snd_container, "field 'sndContainer'", LinearLayout.class);
    target.ratingTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_web_content_floating_rating_title, "field 'ratingTitle'", AppCompatTextView.class);
    target.ratingDescription = Utils.findRequiredViewAsType(source, R.id.ui_view_web_content_floating_rating_description, "field 'ratingDescription'", AppCompatTextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ui_view_web_content_floating_rating_bar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.ratingContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_web_content_floating_rating_container, "field 'ratingContainer'", LinearLayout.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_web_content_floating_button_container, "field 'buttonContainer'", LinearLayout.class);
    target.primaryButton = Utils.findRequiredViewAsType(source, R.id.ui_view_web_content_floating_primary_button, "field 'primaryButton'", AppCompatButton.class);
    target.secondaryButton = Utils.findRequiredViewAsType(source, R.id.ui_view_web_content_floating_secondary_button, "field 'secondaryButton'", AppCompatButton.class);
    target.chatBadgeIndicator = Utils.findRequiredViewAsType(source, R.id.ui_view_web_content_floating_chat_badge, "field 'chatBadgeIndicator'", AppCompatTextView.class);
    // This view has no field in the target; it is looked up only to attach the click handler, and
    // the quoted method name labels the error if it is missing.
    View view = Utils.findRequiredView(source, R.id.ui_close_imageview, "method 'onCloseEarnPointClick'");
    closeImageView = view;
    // The debouncing listener filters rapid repeat taps before calling the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseEarnPointClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebContentFloatingUiView target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view field to null drops the target's references to the view hierarchy.
    target.containerLoyaltyOrderEarnPoint = null;
    target.earnPointsView = null;
    target.image = null;
    target.sndName = null;
    target.sndType = null;
    target.sndContainer = null;
    target.ratingTitle = null;
    target.ratingDescription = null;
    target.ratingBar = null;
    target.ratingContainer = null;
    target.buttonContainer = null;
    target.primaryButton = null;
    target.secondaryButton = null;
    target.chatBadgeIndicator = null;

    // Removing the listener also drops the anonymous listener's reference to the target.
    closeImageView.setOnClickListener(null);
    closeImageView = null;
  }
}
