/*
 * Extends ShimmerFrameLayout so that showing the shimmer also paints its direct TextView and
 * ImageView children with a grey background, making them visible as placeholder blocks. Hiding the
 * shimmer sets those backgrounds to transparent. Nested descendants are not touched. Any
 * background a child had before is replaced, and it is not restored when the shimmer is hidden.
 */
package com.mitalin.ui.custom.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;

public class HFShimmerFrameLayout extends ShimmerFrameLayout {
  public HFShimmerFrameLayout(Context context) {
    super(context);
  }

  public HFShimmerFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HFShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public HFShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override public void hideShimmer() {
    super.hideShimmer();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // Only direct children are checked, so a TextView inside a nested layout keeps its
      // background.
      if (child instanceof TextView || child instanceof ImageView)
        child.setBackgroundColor(Color.TRANSPARENT);
    }
  }

  @Override public void showShimmer(boolean animate) {
    super.showShimmer(animate);
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child instanceof TextView || child instanceof ImageView)
        child.setBackgroundColor(
            ContextCompat.getColor(getContext(), R.color.hf_grey_60));
    }
  }
}
