/*
 * Binds a voucher card whose root is a CardView, exposing two constraint containers, an image, and
 * code, title and subtitle text views. bind resolves six ids in order below the root and returns a
 * binding only when all six exist. The first absent id is turned into its resource name and thrown
 * as a NullPointerException. NewsfeedFoiBinding also calls this bind on its embedded item view, so
 * an absence here surfaces through that caller's bind as well.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class VoucherCodeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout backgroundCard;

  @NonNull
  public final ConstraintLayout voucherCodeContainer;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView codeTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  private VoucherCodeBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout backgroundCard, @NonNull ConstraintLayout voucherCodeContainer,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView codeTextView,
      @NonNull AppCompatTextView titleTextView, @NonNull AppCompatTextView subtitleTextView) {
    this.rootView = rootView;
    this.backgroundCard = backgroundCard;
    this.voucherCodeContainer = voucherCodeContainer;
    this.imageView = imageView;
    this.codeTextView = codeTextView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherCodeBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.container_background_card;
      // Each lookup searches the whole subtree under rootView, not only direct children, so
      // nesting these views deeper in the layout does not break binding.
      ConstraintLayout backgroundCard = (ConstraintLayout) rootView.findViewById(id);
      if (backgroundCard == null) {
        break missingId;
      }

      id = R.id.container_voucher_code;
      ConstraintLayout voucherCodeContainer = (ConstraintLayout) rootView.findViewById(id);
      if (voucherCodeContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_image_foi_newsfeed_imageview;
      AppCompatImageView imageView = (AppCompatImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ui_view_text_code;
      AppCompatTextView codeTextView = (AppCompatTextView) rootView.findViewById(id);
      if (codeTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_title_foi_newsfeed_textview;
      AppCompatTextView titleTextView = (AppCompatTextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_and_subtitle_textview;
      AppCompatTextView subtitleTextView = (AppCompatTextView) rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a root of the wrong type shows up
      // as ClassCastException only when every child is present.
      return new VoucherCodeBinding((CardView) rootView, backgroundCard, voucherCodeContainer,
          imageView, codeTextView, titleTextView, subtitleTextView);
    }
    // If the code text view is the first absent one, the two containers and the image have passed,
    // id holds the code id, and the title and subtitle are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
