/*
 * Spacing decoration for a list of label rows that also paints a divider drawable under each row
 * except the last. The divider spans the list's width inside its left and right padding.
 * setDivider must supply the drawable before the list draws.
 */
package com.mitalin.ui.component.productdetail;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.ui.custom.itemdecoration.SpacingItemDecoration;

public class LabelItemDecoration extends SpacingItemDecoration {

  private Drawable mDivider;

  public LabelItemDecoration(int rowSpacing) {
    // Only rowSpacing is passed on; the other five spacing arguments are zero.
    super(0, 0, 0,0, 0, rowSpacing);
  }

  @Override
  public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
      @NonNull RecyclerView.State state) {
    super.onDraw(c, parent, state);

    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();
    // Draw a divider below every child except the last one
    for (int i = 0; i <= childCount-2; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // Example: a child with bottom 100, bottom margin 4 and a divider 2 px tall gets bounds from
      // 104 to 106; with fewer than two children the loop body never runs.
      final int bottom = child.getBottom() + params.bottomMargin;
      final int top = bottom + mDivider.getIntrinsicHeight();
      mDivider.setBounds(left, bottom, right, top);
      mDivider.draw(c);
    }
  }

  public void setDivider(Drawable divider) {
    mDivider = divider;
  }
}
