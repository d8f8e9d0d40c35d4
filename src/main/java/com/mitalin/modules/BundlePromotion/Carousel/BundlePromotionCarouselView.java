/*
 * Operations the presenter performs on the carousel dialog, implemented by
 * BundlePromotionCarouselFragment. They drive list loading per bundle index, list and arrow
 * visibility, header texts, and closing once the bundle is created.
 */
package com.mitalin.modules.BundlePromotion.Carousel;

import com.mitalin.abstracts.MvpView;

public interface BundlePromotionCarouselView extends MvpView {

    void hideProductArrow();

    void onBundleItemSelected(int selectedBundlePosition);

    void showProductList();

    void loadBundleProducts(long bundleId, long promotionId, int currentBundleAmount, long currentVariantId);

    void setInstructionText(String helperMessage);

    void showBundleCreatedToast();

    void onBundleCreated();

    void setBundleInfo(Long promotionId, Long storeId);

    void loadNextProducts(int bundleIndex);

    void configureProductList();

    void setBundleNameText(String bundleName);
}
