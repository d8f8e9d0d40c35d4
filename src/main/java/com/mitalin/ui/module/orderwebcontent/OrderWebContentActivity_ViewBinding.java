/*
 * Butter Knife binding for the order page's bottom section. It can be built from the activity
 * alone, in which case it searches the window's decor view. The container view is found once and
 * used both for the CardView field and for the click listener. Unbind clears the fields, the
 * target and that listener.
 */
package com.mitalin.ui.module.orderwebcontent;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

/**
 * Binds the bottom section of the order page; a click on it goes to onBottomSectionClick.
 */
public class OrderWebContentActivity_ViewBinding implements Unbinder {
  private OrderWebContentActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View bottomSectionView;

  @UiThread
  public OrderWebContentActivity_ViewBinding(OrderWebContentActivity target) {
    // The decor view covers the whole window, so any id in the activity's layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderWebContentActivity_ViewBinding(final OrderWebContentActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports both in the
    // exception.
    view = Utils.findRequiredView(source, R.id.ui_view_order_web_content_bottom_section, "field 'bottomSectionContainer' and method 'onBottomSectionClick'");
    target.bottomSectionContainer = Utils.castView(view, R.id.ui_view_order_web_content_bottom_section, "field 'bottomSectionContainer'", CardView.class);
    bottomSectionView = view;
    // The debouncing listener ignores a further click that arrives before the main thread's next
    // pass, so a double tap calls onBottomSectionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBottomSectionClick();
      }
    });
    target.bottomSection = Utils.findRequiredViewAsType(source, R.id.ui_view_order_web_content_bottom_section_text, "field 'bottomSection'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderWebContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSectionContainer = null;
    target.bottomSection = null;

    // Removing the listener stops the view from keeping the activity reachable after unbind.
    bottomSectionView.setOnClickListener(null);
    bottomSectionView = null;
  }
}
