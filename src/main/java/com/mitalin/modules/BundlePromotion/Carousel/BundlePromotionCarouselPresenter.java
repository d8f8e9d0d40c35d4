/*
 * Connects the fragment and the interactor. Calls from the fragment go straight to the interactor,
 * and each output call from the interactor is passed on one-to-one to the view. This class adds no
 * fields. The base presenter supplies view and getInteractor, which it builds through
 * createInteractor and createRouter.
 */
package com.mitalin.modules.BundlePromotion.Carousel;

import android.content.Context;
import android.os.Bundle;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.events.EventListener;

public class BundlePromotionCarouselPresenter extends BasePresenter<BundlePromotionCarouselInteractor, BundlePromotionCarouselRouter, BundlePromotionCarouselView> implements BundlePromotionCarouselInteractorView {

    public BundlePromotionCarouselPresenter(Context context) {
        super(context);
    }

    @Override
    protected BundlePromotionCarouselInteractor createInteractor() {
        return new BundlePromotionCarouselInteractor();
    }

    @Override
    protected BundlePromotionCarouselRouter createRouter(Context context) {
        return new BundlePromotionCarouselRouter(context);
    }


    @Override
    public void showProductAt(int selectedBundlePosition) {
        view.onBundleItemSelected(selectedBundlePosition);
    }

    @Override
    public void showBundleInfo(Long promotionId, Long storeId) {
        view.setBundleInfo(promotionId, storeId);
    }

    @Override
    public void showHelperMessage(String helperMessage) {
        view.setInstructionText(helperMessage);
    }

    @Override
    public void loadProductsPage(long promotionId, long storeId, int bundlePosition, long currentVariantId)
    {
        view.loadBundleProducts(promotionId, storeId, bundlePosition, currentVariantId);
    }

    /**
     * Only the scroll arrow is hidden; the list itself stays visible.
     */
    @Override
    public void hideProductList() {
        view.hideProductArrow();
    }

    /**
     * Maps the interactor's initial-load signal to sizing the list and attaching its scroll
     * listener.
     */
    @Override
    public void showEmptyState() {
        view.configureProductList();
    }

    public void initBundle(Bundle extras) {
        getInteractor().initBundle(extras);
    }

    public void loadProductPage(int position) {
        getInteractor().loadProductPage(position);
    }

    public void addCartListener(EventListener cartListener) {
        getInteractor().addCartListener(cartListener);
    }

    public void removeCartListener(EventListener cartListener) {
        getInteractor().removeCartListener(cartListener);
    }

    public void refreshBundleInfo() {
        getInteractor().refreshBundleInfo();
    }

    public void dismissProduct() {
        getInteractor().dismissProduct();
    }

    public void setSequentialMode(boolean isLoading) {
        getInteractor().setSequentialMode(isLoading);
    }

    /**
     * Finishing marks the bundle as created in the view, which then dismisses the dialog without
     * recording a dismissed product.
     */
    @Override
    public void onBundleFinished() {
        view.onBundleCreated();
    }

    @Override
    public void showBundleCreated() {
        view.showBundleCreatedToast();
    }

    /**
     * Reloads the list at the given bundle index through loadNextProducts, after an item removal.
     */
    @Override
    public void scrollToProduct(int bundleIndex) {
        view.loadNextProducts(bundleIndex);
    }

    @Override
    public void refreshProductList() {
        view.showProductList();
    }

    @Override
    public void showBundleName(String bundleName) {
        view.setBundleNameText(bundleName);
    }

}
