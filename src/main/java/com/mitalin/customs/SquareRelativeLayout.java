/*
 * Measures as a RelativeLayout, then reports a square whose side is the larger measured dimension.
 * The side is capped by the smallest size seen so far, so it can shrink but never grow.
 */
package com.mitalin.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
  private int squareSize;

  public SquareRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    // MAX_VALUE means no size seen yet, so the first measure always sets it.
    this.squareSize = Integer.MAX_VALUE;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int measuredHeight = getMeasuredHeight();
    int measuredWidth = getMeasuredWidth();

    int size = Math.max(measuredWidth, measuredHeight);

    // Example: a 300×200 pass gives 300. A later 400×400 pass still reports 300, because
    // squareSize only lowers.
    if (size < squareSize) {
      squareSize = size;
    }

    setMeasuredDimension(squareSize, squareSize);
  }
}
