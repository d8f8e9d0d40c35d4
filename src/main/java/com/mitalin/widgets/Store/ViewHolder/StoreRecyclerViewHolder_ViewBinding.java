/*
 * Connects a StoreRecyclerViewHolder to its layout. The constructor finds the two text views and
 * the card, puts the views into the holder's fields and routes card taps to onStoreClick. It must
 * run before bind, because bind writes to those fields. unbind reverses all of it and may run only
 * once per binding.
 */
package com.mitalin.widgets.Store.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class StoreRecyclerViewHolder_ViewBinding implements Unbinder {
  private StoreRecyclerViewHolder target;

  private View storeCardView;

  @UiThread
  public StoreRecyclerViewHolder_ViewBinding(final StoreRecyclerViewHolder target, View source) {
    this.target = target;

    View view;
    target.storeNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_store_name, "field 'storeNameTextView'", TextView.class);
    target.categoryNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_category_name, "field 'categoryNameTextView'", TextView.class);
    // The card view is kept in a field so unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.layout_store_card, "method 'onStoreClick'");
    storeCardView = view;
    // ButterKnife's debouncing listener calls doClick, which forwards the tapped view to the
    // holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreRecyclerViewHolder target = this.target;
    // The first unbind clears target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeNameTextView = null;
    target.categoryNameTextView = null;

    // Removing the listener means the card no longer calls into a holder that has been unbound.
    storeCardView.setOnClickListener(null);
    storeCardView = null;
  }
}
