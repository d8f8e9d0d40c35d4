/*
 * Renders a store's name and picture into a StoreInfoBinding. A tap on the store container becomes
 * an IntentOpenStoreHome event tagged with ProductStoreInfoComponent. The component calls
 * showStoreName and showStoreImage, and each of them reaches viewBinding through
 * NullSafeUtils.consumeIfPresent.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitalin.binding.StoreInfoBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.event.userinteractionevent.IntentOpenStoreHome;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public class ProductStoreInfoUiView extends BaseUiViewBinding<StoreInfoBinding> {

  public ProductStoreInfoUiView(
      @NonNull View uiView, @NonNull EventObservable eventObservable) {
    super(uiView, eventObservable);
  }

  @Override
  public StoreInfoBinding getViewBinding(View uiView) {
    return StoreInfoBinding.bind(uiView);
  }

  public void showStoreName(String stockLocationName) {
    NullSafeUtils.consumeIfPresent(viewBinding, storeInfoBinding -> storeInfoBinding.storeNameTextView.setText(stockLocationName));
  }

  public void showStoreImage(String stockLocationImage) {
    NullSafeUtils.consumeIfPresent(viewBinding, storeInfoBinding -> bindStoreImage(stockLocationImage, storeInfoBinding));
  }

  /**
   * Any earlier Picasso request for storeImage is cancelled first, so a slow earlier load cannot
   * finish after this call and overwrite the image chosen here.
   */
  private void bindStoreImage(String storeInfoImage, StoreInfoBinding storeInfoBinding) {
    WrapperPicasso
        .with(getContext())
        .cancelRequest(storeInfoBinding.storeImage);

    // The click listener is attached here, on the image path and not in showStoreName, so the
    // container only becomes tappable once showStoreImage has run. Each call replaces the previous
    // listener.
    storeInfoBinding.storeInfoContainer.setOnClickListener(this::onStoreHomeClick);

    // Drawable resource ids: placeholder while loading, fallback without an image
    if (StringUtils.isNotEmpty(storeInfoImage)) {
      WrapperPicasso.with(getContext())
          .load(storeInfoImage)
          .placeholder(2131231875)
          .fit()
          .centerInside()
          .into(storeInfoBinding.storeImage);
    } else {
      storeInfoBinding.storeImage.setImageDrawable(
          ContextCompat.getDrawable(getContext(), 2131231874));
    }
  }

  /**
   * Matches View.OnClickListener so it can be used as a method reference. The event goes out under
   * the ProductStoreInfoComponent tag.
   */
  private void onStoreHomeClick(View v) {
    eventObservable.emit(ProductStoreInfoComponent.class, new IntentOpenStoreHome());
  }
}
