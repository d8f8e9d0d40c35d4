/*
 * Draws the line_divider drawable under each attached child of a RecyclerView, spanning the list's
 * width inside its left and right padding.
 */
package com.mitalin.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
  private Drawable divider;

  public SimpleDividerItemDecoration(Context context){
    divider = context.getResources().getDrawable(R.drawable.line_divider);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // The horizontal bounds are the same for every row, so they are computed once outside the
    // loop.
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();
    int childCount = parent.getChildCount();

    for(int i=0 ; i< childCount; i++){
      View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // Example: a child whose bottom is at 200 with bottomMargin 8 and a 2-pixel drawable gets a
      // divider from 208 to 210.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top+ divider.getIntrinsicHeight();

      divider.setBounds(left,top, right, bottom);
      divider.draw(c);
    }
  }
}
