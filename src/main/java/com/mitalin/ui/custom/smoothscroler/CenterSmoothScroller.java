/*
 * Makes a smooth scroll stop with the target view centred in the RecyclerView, ignoring the snap
 * preference. Example: a box from 0 to 1000 and a view from 100 to 300 give 500 − 200 = 300.
 */
package com.mitalin.ui.custom.smoothscroler;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CenterSmoothScroller extends LinearSmoothScroller {
  public CenterSmoothScroller(Context context) {
    super(context);
  }

  @Override
  public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
    final int viewWidth = viewEnd - viewStart;
    final int boxWidth = boxEnd - boxStart;
    return boxStart + (boxWidth / 2) - (viewStart + (viewWidth / 2));
  }
}
