/*
 * Wires the holder's one text view from an inflated item view and releases it again. The
 * constructor fills the field, and unbind clears it.
 */
package com.mitalin.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class FavoriteSearchesItemAdapter$SearchQueryViewHolder_ViewBinding implements Unbinder {
  private FavoriteSearchesItemAdapter$SearchQueryViewHolder target;

  @UiThread
  public FavoriteSearchesItemAdapter$SearchQueryViewHolder_ViewBinding(FavoriteSearchesItemAdapter$SearchQueryViewHolder target,
      View source) {
    this.target = target;

    // Looks up the tv_text child of source and casts it to TextView; the field name string appears
    // in the error raised when the view is absent.
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteSearchesItemAdapter$SearchQueryViewHolder target = this.target;
    // A second unbind call fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
  }
}
