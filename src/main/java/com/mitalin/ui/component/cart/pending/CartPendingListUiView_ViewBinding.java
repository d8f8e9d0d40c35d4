/*
 * Extends the preview list binding: after the parent binding runs, it resolves R.dimen.tiny to
 * whole pixels with getDimensionPixelSize and stores the result in sidePadding.
 */
package com.mitalin.ui.component.cart.pending;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;

import com.mitalin.android.R;
import com.mitalin.ui.component.preview.PreviewRecyclerViewUiView_ViewBinding;

public class CartPendingListUiView_ViewBinding extends PreviewRecyclerViewUiView_ViewBinding {
  @UiThread
  public CartPendingListUiView_ViewBinding(CartPendingListUiView target, View source) {
    super(target, source);

    Context context = source.getContext();
    target.sidePadding = context.getResources().getDimensionPixelSize(
      R.dimen.tiny);
  }
}
