/*
 * Shows the same store name and image as ProductStoreInfoUiView, but as an adapter row bound from
 * a StoreInfoPayload. onBind hands the item to the superclass and then fills the name and image
 * from the inherited item field. A tap on the store container goes through onItemClick, which
 * emits IntentOpenStoreHome tagged with ProductDetailComponent.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitalin.binding.StoreInfoBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.StoreInfoPayload;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.event.userinteractionevent.IntentOpenStoreHome;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public class ProductStoreInfoViewHolder extends BaseViewHolderBinding<StoreInfoPayload, StoreInfoBinding> {

  public ProductStoreInfoViewHolder(@NonNull View itemView,
      EventObservable eventObservable,
      Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  @Override
  public void onBind(@NonNull StoreInfoPayload item) {
    // The show methods read the inherited item field rather than this parameter, so they must run
    // after super.onBind.
    super.onBind(item);
    showStoreName();
    showStoreImage();
  }

  @Override
  public StoreInfoBinding getViewBinding(View uiView) {
    return StoreInfoBinding.bind(uiView);
  }

  private void showStoreName() {
    NullSafeUtils.consumeIfPresent(viewBinding, this::bindStoreName);
  }

  /**
   * In this class the container's click listener is attached together with the name, whereas
   * ProductStoreInfoUiView attaches it together with the image.
   */
  private void bindStoreName(StoreInfoBinding storeInfoBinding) {
    storeInfoBinding.storeNameTextView.setText(item.getStockLocationName());
    storeInfoBinding.storeInfoContainer.setOnClickListener(this::onStoreClick);
  }

  private void showStoreImage() {
    NullSafeUtils.consumeIfPresent(viewBinding, this::bindStoreImage);
  }

  /**
   * The holder can be bound again with another item. Cancelling first stops an image request
   * started for an earlier item from landing in this binding's storeImage.
   */
  private void bindStoreImage(StoreInfoBinding storeInfoBinding) {
    WrapperPicasso.with(getContext()).cancelRequest(storeInfoBinding.storeImage);
    // Drawable resource ids: placeholder while loading, fallback without an image
    if (StringUtils.isNotEmpty(item.getStockLocationImage())) {
      WrapperPicasso.with(getContext())
          .load(item.getStockLocationImage())
          .placeholder(2131231875)
          .fit()
          .centerInside()
          .into(storeInfoBinding.storeImage);
    } else {
      storeInfoBinding.storeImage.setImageDrawable(
          ContextCompat.getDrawable(getContext(), 2131231874));
    }
  }

  private void onStoreClick(View view) {
    onItemClick();
  }

  /**
   * The event uses the fixed ProductDetailComponent tag, so only subscribers under that tag
   * receive it. The eventTag passed to the constructor plays no part here.
   */
  @Override
  public void onItemClick() {
    eventObservable.emit(ProductDetailComponent.class, new IntentOpenStoreHome());
  }
}
