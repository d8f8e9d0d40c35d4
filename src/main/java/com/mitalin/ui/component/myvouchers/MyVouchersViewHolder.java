/*
 * Shows a voucher tile whose title is a formatted string filled with the bound integer and then
 * styled. View access goes through VoucherTileBinding, and the title is set only when that binding
 * exists. Tapping the tile emits an intent to open the newsfeed list on the My Vouchers tab,
 * tagged for NewsfeedDisplayOnHomeScreenComponent. Initiating the component also registers a
 * NewsfeedListSectionComponent on the same root view, under the lifecycle owner of the event
 * observable.
 */
package com.mitalin.ui.component.myvouchers;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.binding.VoucherTileBinding;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.component.newsfeed.displayonhomescreen.NewsfeedDisplayOnHomeScreenComponent;
import com.mitalin.ui.component.newsfeed.list.section.NewsfeedListSectionComponent;
import com.mitalin.ui.event.IntentOpenNewsfeedList;
import com.mitalin.ui.util.CustomTypeFaceSpan;
import com.mitalin.util.NullSafeUtils;

public class MyVouchersViewHolder extends BaseViewHolderBinding<Integer, VoucherTileBinding> {
  public MyVouchersViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  private void setVoucherTitle(Integer item, VoucherTileBinding viewBinding) {
    // The item is the format argument of the my_vouchers string, so a count of 3 fills its
    // placeholder with 3 before CustomTypeFaceSpan.processStyleTag builds the styled text.
    String text = getContext().getString(com.mitalin.android.R.string.my_vouchers, item);
    CharSequence spannableString = CustomTypeFaceSpan.processStyleTag(text, getContext());
    viewBinding.titleTextView.setText(spannableString);
  }

  @Override
  protected void onInitiateComponent(View rootView) {
    super.onInitiateComponent(rootView);
    // The section component is attached to this tile's root view and scoped to the observable's
    // lifecycle owner, not to the holder.
    ComponentProviders.of(eventObservable.getLifecycleOwner())
        .add(NewsfeedListSectionComponent.class, rootView);
  }

  @Override public void onItemClick() {
    super.onItemClick();
    IntentOpenNewsfeedList intent = new IntentOpenNewsfeedList("voucher section");
    intent.setTabName("My Vouchers");
    eventObservable.emit(NewsfeedDisplayOnHomeScreenComponent.class,
        intent);
  }

  @Override
  public VoucherTileBinding getViewBinding(View view) {
    return VoucherTileBinding.bind(view);
  }

  @Override
  public void onBind(@NonNull Integer item) {
    super.onBind(item);
    // Skipped when viewBinding is null, which leaves the title as it was.
    NullSafeUtils.consumeIfPresent(viewBinding, it -> setVoucherTitle(item, it));
  }
}
