/*
 * Attaches the favourites header holder's title text view from its item view, and unbind detaches
 * it. Binding must happen before unbind; a repeated unbind throws rather than passing silently.
 */
package com.mitalin.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class FavouritesListItemAdapter$HeaderListItemViewHolder_ViewBinding implements Unbinder {
  private FavouritesListItemAdapter.HeaderListItemViewHolder target;

  @UiThread
  public FavouritesListItemAdapter$HeaderListItemViewHolder_ViewBinding(
      FavouritesListItemAdapter.HeaderListItemViewHolder target, View source) {
    this.target = target;

    // Requires a header_title child of type TextView inside source; without it, construction fails
    // at this line.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouritesListItemAdapter.HeaderListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding spent, so any later unbind call throws.
    this.target = null;

    target.headerTitle = null;
  }
}
