/*
 * View holder that shows its String payload as the row's title text.
 */
package com.mitalin.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.binding.TitleBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.util.NullSafeUtils;

public class TitleViewHolder extends BaseViewHolderBinding<String, TitleBinding> {
public TitleViewHolder(@NonNull View itemView, EventObservable eventObservable, Class uiStateEventClass) {
  super(itemView, eventObservable, uiStateEventClass);
}

@Override public void onBind(@NonNull String title) {
  super.onBind(title);
  // The title is set after the superclass bind, through NullSafeUtils.consumeIfPresent on
  // viewBinding.
  NullSafeUtils.consumeIfPresent(viewBinding, bnd -> bnd.uiTitleTextview.setText(title));
}

@Override public TitleBinding getViewBinding(View view) {
  return TitleBinding.bind(view);
}
}
