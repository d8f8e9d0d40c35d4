/*
 * Adds or removes a badge view on a bottom-navigation item, where the badge is the item's third
 * child. showBadge removes any existing badge first, so repeated calls replace the badge instead
 * of stacking another one.
 */
package com.mitalin.ui.custom.bottomnotification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mitalin.android.R;

public class BottomMenuHelper {
  public static void removeBadge(@NonNull BottomNavigationView views, @IdRes int viewId) {
    BottomNavigationItemView itemView = views.findViewById(viewId);
    // A child count of three means a badge was added at index 2; any other count leaves the item
    // unchanged.
    if (itemView.getChildCount() == 3) {
      itemView.removeViewAt(2);
    }
  }

  public static void showBadge(@NonNull Context context, @NonNull BottomNavigationView views, @IdRes int viewId, @NonNull String msg) {
    removeBadge(views, viewId);
    BottomNavigationItemView itemView = views.findViewById(viewId);
    // Inflated with the navigation view as parent but not attached, so addView below attaches it
    // once, as the last child.
    View badge = LayoutInflater.from(context).inflate(R.layout.layout_notification_center_badge, views, false);
    TextView text = (TextView) badge.findViewById(R.id.ui_view_badge_textview);
    text.setText(msg);
    itemView.addView(badge);
  }
}
