package com.brandongogetap.stickyheaders.exposed;

import android.view.View;

/**
 * Stand-in for the sticky headers library (not served by the registry): told when a header view
 * starts and stops sticking at the top.
 */
public interface StickyHeaderListener {
  void headerAttached(View headerView, int adapterPosition);

  void headerDetached(View headerView, int adapterPosition);
}
