/*
 * Binds a card layout with a header, a shimmer placeholder, an image, title and subtitle text, a
 * pager with a row of count dots and an embedded voucher item. bind walks ten required ids in a
 * fixed order under the root, stops at the first absent one and throws with its resource name. The
 * embedded item is bound by handing its view to VoucherCodeBinding.bind. The resulting binding
 * therefore holds a nested binding whose views live inside this card's hierarchy.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;

public final class NewsfeedFoiBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View shimmerCircle;

  @NonNull
  public final RelativeLayout newsfeedContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Nested binding for the embedded voucher item; its own views were all checked when this binding
   * was built.
   */
  @NonNull
  public final VoucherCodeBinding newsfeedItem;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout countDotsLayout;

  private NewsfeedFoiBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RelativeLayout headerTitleLayout, @NonNull View shimmerCircle,
      @NonNull RelativeLayout newsfeedContainer, @NonNull AppCompatImageView newsfeedImageView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull VoucherCodeBinding newsfeedItem,
      @NonNull AppCompatTextView subtitleTextView, @NonNull AppCompatTextView titleTextView,
      @NonNull ViewPager viewPager, @NonNull LinearLayout countDotsLayout) {
    this.rootView = rootView;
    this.shimmerCircle = shimmerCircle;
    this.newsfeedContainer = newsfeedContainer;
    this.shimmerLayout = shimmerLayout;
    this.newsfeedItem = newsfeedItem;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.viewPager = viewPager;
    this.countDotsLayout = countDotsLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedFoiBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root is cast to CardView before any lookup, so a different root type throws
      // ClassCastException instead of the missing-view error.
      CardView cardView = (CardView) rootView;
      id = R.id.container_header_title;
      RelativeLayout headerTitleLayout = (RelativeLayout) rootView.findViewById(id);
      if (headerTitleLayout == null) {
        break missingId;
      }

      id = R.id.shimmerCircle1;
      View shimmerCircle = rootView.findViewById(id);
      if (shimmerCircle == null) {
        break missingId;
      }

      id = R.id.ui_view_container_newsfeed_foi;
      RelativeLayout newsfeedContainer = (RelativeLayout) rootView.findViewById(id);
      if (newsfeedContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_foi_newsfeed_imageview;
      AppCompatImageView newsfeedImageView = (AppCompatImageView) rootView.findViewById(id);
      if (newsfeedImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_foi_newsfeed_shimmerlayout;
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.ui_view_layout_item_newsfeed;
      View newsfeedItemView = rootView.findViewById(id);
      if (newsfeedItemView == null) {
        break missingId;
      }
      // Binding the nested item runs that class's own checks. If one of its children is absent,
      // its NullPointerException propagates out of this bind uncaught and names the nested id
      // rather than one from this layout, and the lookups below never run.
      VoucherCodeBinding newsfeedItem = VoucherCodeBinding.bind(newsfeedItemView);

      id = R.id.ui_view_sub_title_foi_newsfeed_section_textview;
      AppCompatTextView subtitleTextView = (AppCompatTextView) rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_title_foi_newsfeed_section_textview;
      AppCompatTextView titleTextView = (AppCompatTextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_viewpager_foi_newsfeed;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // This is the last check: reaching the return means all ten ids resolved.
      id = R.id.viewPagerCountDots;
      LinearLayout countDotsLayout = (LinearLayout) rootView.findViewById(id);
      if (countDotsLayout == null) {
        break missingId;
      }

      // The same card is passed both as the root and as the card view argument, since the root is
      // itself the card.
      return new NewsfeedFoiBinding(cardView, cardView, headerTitleLayout, shimmerCircle,
          newsfeedContainer, newsfeedImageView, shimmerLayout, newsfeedItem, subtitleTextView,
          titleTextView, viewPager, countDotsLayout);
    }
    // id still holds the failing lookup's id here. For example, if the pager is absent but
    // everything before it resolved, the message names the pager's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
