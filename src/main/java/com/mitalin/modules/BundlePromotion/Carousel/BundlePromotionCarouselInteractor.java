/*
 * Holds the selection state for a bundle promotion and turns bus events into calls on its output.
 * initBundle must run first: it reads the product, picks the promotion id and registers this
 * object for @Subscribe events. A type-3 event then sets the item count per bundle and creates the
 * variant queue. After that, type-1 events add picks, type-2 events take one back, and the last
 * pick sends all quantities to the order service. quantityByVariantId counts units per variant for
 * the order, while variantIdQueue keeps one id per filled slot, in pick order, for stepping back.
 */
package com.mitalin.modules.BundlePromotion.Carousel;

import android.os.Bundle;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.events.BundleCarouselEvent;
import com.mitalin.events.ProductListSource;
import com.mitalin.events.EventListener;
import com.mitalin.models.MultipleLineItemResponse;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.util2.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class BundlePromotionCarouselInteractor extends BaseInteractor<BundlePromotionCarouselInteractorView> {

    /**
     * The slot being revisited after stepping back, set by loadProductPage.
     */
    private int currentPosition;
    /**
     * totalItems is the sum of all bundle item counts; remainingItems is how many slots are still
     * empty.
     */
    private int totalItems;
    private int remainingItems;

    /**
     * The bundle index last found by findBundleIndex for a slot inside the bundle; used to reload
     * the list after a removal.
     */
    private int currentBundleIndex;

    private HashMap<Long, Integer> quantityByVariantId;

    private List<Long> variantIdQueue;

    private List<Integer> itemCountsPerBundle;
    private List<Product> bundleProducts;

    private Long promotionId;

    /**
     * When true, a pick replaces the variant at currentPosition instead of filling the next empty
     * slot.
     */
    private boolean sequentialMode = false;

    private Product product;

    private ProductService productService;

    /**
     * Expects the parcelled product under the shown key, with at least one banner text. The
     * promotion id comes from the first attached promotion, or from getPromotionId() when none is
     * attached.
     */
    public void initBundle(Bundle extras) {
        product = BaseParcel.fromParcel(extras.getParcelable("ICartConstant.KEYS.EXTRAS.PRODUCT"));
        promotionId = product.promotions.isEmpty() ?
                product.getPromotionId() :
                product.promotions.get(0).remoteId;
        
        getApplication().getAppTracker().register(this);
        getOutput().showBundleName(product.displayBannerTexts.get(0));

        quantityByVariantId = new HashMap<>();

        productService = ServiceLocator.get(ProductService.class);
    }

    @com.squareup.otto.Subscribe
    public void onBundleCarouselUpdated(BundleCarouselEvent bundleCarouselEvent) {

        // Type 1 is a pick, 2 a removal, 3 the bundle setup and 99 a finish; other types are
        // ignored.
        if (bundleCarouselEvent.getType() == 1) {

            // Replacing an earlier pick: the selected slot's id is taken out of the queue and one
            // unit of it removed from the map. remainingItems stays as it is. The slot must be queued.
            if (sequentialMode) {
                // After the increment, selectedSlot is the slot being replaced and currentPosition
                // is the one after it, whose bundle index decides which page is shown next.
                currentPosition++;
                int bundleIndex = findBundleIndex(currentPosition);

                //get the selected slot's item
                int selectedSlot = currentPosition - 1;
                Long lastVariantId = variantIdQueue.get(selectedSlot);
                variantIdQueue.remove(selectedSlot);

                if (quantityByVariantId.get(bundleCarouselEvent.getProduct().getVariant().remoteId) == null) {
                    quantityByVariantId.put(bundleCarouselEvent.getProduct().getVariant().remoteId, 1);
                } else {
                    int currentQuantity = quantityByVariantId.get(bundleCarouselEvent.getProduct().getVariant().remoteId);
                    quantityByVariantId.put(bundleCarouselEvent.getProduct().getVariant().remoteId, currentQuantity + 1);
                }

                // Remove one unit of the replaced item from the selection
                int lastQuantity = quantityByVariantId.get(lastVariantId);
                if (lastQuantity - 1 == 0) {
                    quantityByVariantId.remove(lastVariantId);
                } else {
                    quantityByVariantId.put(lastVariantId, lastQuantity - 1);
                }

                // When every slot is full, the bundle is submitted without putting the new id back
                // into the queue. Otherwise the new id takes the replaced id's place at the same
                // slot.
                if (remainingItems == 0) {
                    submitBundle();
                } else {
                    variantIdQueue.add(selectedSlot, bundleCarouselEvent.getProduct().getVariant().remoteId);
                    getOutput().refreshProductList();
                    getOutput().showProductAt(bundleIndex);
                }

            } else {
                // The bundle index is for the next empty slot. With counts [2, 3] (totalItems 5),
                // the first pick leaves 4 and findBundleIndex(1) gives 0. The second pick leaves 3
                // and findBundleIndex(2) gives 1, which moves the list to the second bundle.
                remainingItems--;
                int bundleIndex = findBundleIndex(totalItems - remainingItems);

                if (quantityByVariantId.get(bundleCarouselEvent.getProduct().getVariant().remoteId) == null) {
                    quantityByVariantId.put(bundleCarouselEvent.getProduct().getVariant().remoteId, 1);
                } else {
                    int currentQuantity = quantityByVariantId.get(bundleCarouselEvent.getProduct().getVariant().remoteId);
                    quantityByVariantId.put(bundleCarouselEvent.getProduct().getVariant().remoteId, currentQuantity + 1);
                }

                if (remainingItems == 0) {
                    submitBundle();
                } else {
                    variantIdQueue.add(bundleCarouselEvent.getProduct().getVariant().remoteId);
                    getOutput().refreshProductList();
                    getOutput().showProductAt(bundleIndex);
                    getOutput().showHelperMessage(getApplication().getString(R.string.add_more_items_bundle, remainingItems + ""));
                }
            }
        } else if (bundleCarouselEvent.getType() == 2) {
            // A removal frees a slot. Long.valueOf makes List.remove take the object form, so it
            // drops the first queued occurrence of that id rather than the element at that index.
            remainingItems++;
            //decrement existing quantity
            int currentQuantity = quantityByVariantId.get(bundleCarouselEvent.getProduct().getVariant().remoteId);
            if (currentQuantity - 1 == 0) {
                quantityByVariantId.remove(bundleCarouselEvent.getProduct().getVariant().remoteId);
                variantIdQueue.remove(Long.valueOf(bundleCarouselEvent.getProduct().getVariant().remoteId));
            } else {
                quantityByVariantId.put(bundleCarouselEvent.getProduct().getVariant().remoteId, currentQuantity - 1);
                variantIdQueue.remove(Long.valueOf(bundleCarouselEvent.getProduct().getVariant().remoteId));
            }
            getOutput().refreshProductList();
            getOutput().scrollToProduct(currentBundleIndex);
            getOutput().showHelperMessage(getApplication().getString(R.string.add_more_items_bundle, remainingItems + ""));
        } else if (bundleCarouselEvent.getType() == 3) {
            // Adds the counts to both totals, starting from their current values: counts [2, 3] on
            // fresh fields give remainingItems and totalItems of 5. An empty count list finishes
            // the bundle at once.
            itemCountsPerBundle = bundleCarouselEvent.getItemCounts();
            //get list of total items
            for (int quantity : itemCountsPerBundle) {
                totalItems = remainingItems += quantity;
            }
            variantIdQueue = new ArrayList<>(remainingItems);
            bundleProducts = bundleCarouselEvent.getProducts();
            if (itemCountsPerBundle.size() == 0) {
                getOutput().onBundleFinished();
            } else {
                getOutput().showHelperMessage(getApplication().getString(R.string.add_more_items_bundle, remainingItems + ""));
            }
        } else if(bundleCarouselEvent.getType() == 99) {
            getOutput().onBundleFinished();
        }
    }

    @com.squareup.otto.Subscribe
    public void onProductListUpdated(ProductListSource productListSource) {
        // On the initial load the list height and scroll listener are set up. When the item count
        // is at most ScreenUtils.screenSizeBucket, the scroll arrow is hidden.
        if(productListSource.isInitialLoad()) {
            getOutput().showEmptyState();
        }

        if(productListSource.getItemCount() <= ScreenUtils.screenSizeBucket) {
            getOutput().hideProductList();
        }
    }

    /**
     * Needs a queued variant at that position, meaning a slot filled earlier. The page is loaded
     * for that slot's bundle, with the list offset to the variant already chosen.
     */
    public void loadProductPage(int selectedBundlePosition) {
        currentPosition = selectedBundlePosition;
        long currentVariantId = variantIdQueue.get(selectedBundlePosition);
        getOutput().loadProductsPage(promotionId, getApplication().getStockLocationId(), findBundleIndex(selectedBundlePosition), currentVariantId);
    }

    /**
     * Walks a running total of the item counts and returns the first bundle whose end lies past
     * the slot. With counts [2, 3], slots 0–1 give 0 and slots 2–4 give 1. Slot 5 falls through to
     * the size, 2, without updating currentBundleIndex. Null or empty counts give 0.
     */
    private int findBundleIndex(int selectedBundle) {
        int selectedCount = 0;

        if(itemCountsPerBundle == null || itemCountsPerBundle.isEmpty()) {
            return 0;
        }

        for (int i = 0; i < itemCountsPerBundle.size(); i++) {
            selectedCount += itemCountsPerBundle.get(i);
            if (selectedBundle < selectedCount) {
                currentBundleIndex = i;
                return i;
            }
        }
        return itemCountsPerBundle.size();
    }

    /**
     * Sends the whole quantity map in one addLineItems call. On success the returned order becomes
     * the current one and current-order listeners are notified. Each unit of each variant is
     * tracked once against its product from bundleProducts, then the view is told the bundle is
     * finished and shows its toast. Both checked exceptions only print a stack trace, so in that
     * case the view gets no further call.
     */
    private void submitBundle() {
        try {
            getApplication().getOrderService().addLineItems(
                    getApplication().getActiveOrder().number, getApplication().getStockLocationId(),
                    quantityByVariantId, new BaseCallback<MultipleLineItemResponse>(getClass().getSimpleName()) {
                        @Override
                        public void onSuccess(MultipleLineItemResponse response) {

                            getApplication().updateOrderInList(response.order);
                            getApplication().setCurrentOrder(response.order, getApplication().getStockLocationId());
                            getApplication().getEventBus().notifyCurrentOrderSet(this, getApplication().getCurrentOrder());

                            if (getApplication().getCurrentOrder().isEmptyCart()) {
                                getApplication().getPreferences().saveLastFirstTimeAddToCart(getApplication().getCurrentOrder().number);
                            }

                            //track
                            for (Long variantId : quantityByVariantId.keySet()) {
                                Product productInBundle = null;
                                for (Product product : bundleProducts) {
                                    if (product.getVariant().remoteId == variantId) {
                                        productInBundle = product;
                                        break;
                                    }
                                }
                                for (int i = 0; i < quantityByVariantId.get(variantId); i++) {
                                    SegmentTracker.trackBundleView(productInBundle, getApplication().getCurrentOrder(), totalItems);
                                }
                            }

                            getOutput().refreshProductList();
                            getOutput().onBundleFinished();
                            getOutput().showBundleCreated();
                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void addCartListener(EventListener cartListener) {
        getApplication().getEventBus().addCurrentOrderListener(cartListener);
    }

    /**
     * Also unregisters from the bus registered in initBundle; Otto rejects an unregister for an
     * object that is not registered.
     */
    public void removeCartListener(EventListener cartListener) {
        getApplication().getEventBus().removeCurrentOrderListener(cartListener);
        getApplication().getAppTracker().unregister(this);
    }

    public void refreshBundleInfo() {
        getOutput().showBundleInfo(promotionId, getApplication().getStockLocationId());
    }

    /**
     * Marks the bundle product's variant as dismissed in the product service.
     */
    public void dismissProduct() {
        productService.setDismissedProduct(product.getVariant().remoteId);
    }

    public void setSequentialMode(boolean isLoading) {
        sequentialMode = isLoading;
    }
}
