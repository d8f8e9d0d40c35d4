/*
 * Callbacks the interactor makes on its output when its state changes. The presenter implements
 * each one by forwarding it to a fragment view method, sometimes under a different name.
 */
package com.mitalin.modules.BundlePromotion.Carousel;

import com.mitalin.abstracts.MvpPresenter;

public interface BundlePromotionCarouselInteractorView extends MvpPresenter {
    void showProductAt(int selectedBundlePosition);

    void showBundleInfo(Long promotionId, Long storeId);

    void showHelperMessage(String helperMessage);

    void loadProductsPage(long promotionId, long storeId, int bundlePosition, long currentVariantId);

    void hideProductList();

    void showEmptyState();

    void onBundleFinished();

    void showBundleCreated();

    void scrollToProduct(int bundleIndex);

    void refreshProductList();

    void showBundleName(String bundleName);
}
